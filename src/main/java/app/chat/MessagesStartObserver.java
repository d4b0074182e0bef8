/*
 * Updates a chat start screen's views when an observed value changes, with kind choosing the value
 * type: 0 takes a Boolean for the new-message button, 1 a list of rooms, and any other kind a list
 * for the helper adapter and recipient list. Visibility uses the raw constants 0 for VISIBLE and 8
 * for GONE.
 */
package app.chat;

import android.view.View;
import androidx.lifecycle.Observer;
import app.coroutines.ListUtils;
import com.zalsator.meltavan.ui.chat.MessagesStartFragment;
import java.util.List;
import org.me.edispatchesapp.R;

public final class MessagesStartObserver implements Observer {

    public final int kind;
    public final MessagesStartFragment fragment;

    public MessagesStartObserver(MessagesStartFragment messagesStartFragment, int kind) {
        this.kind = kind;
        this.fragment = messagesStartFragment;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 0:
                // Unboxing throws NullPointerException if a null Boolean is delivered.
                boolean booleanValue = ((Boolean) value).booleanValue();
                View view = this.fragment.newMessageButton;
                // With no button view bound, the value is dropped.
                if (view != null) {
                    if (booleanValue) {
                        view.setVisibility(0);
                        return;
                    } else {
                        view.setVisibility(8);
                        return;
                    }
                }
                return;
            case 1:
                List list = (List) value;
                MessagesStartFragment messagesStartFragment = this.fragment;
                // With items, the list goes to the rooms adapter and the recycler shows while the
                // empty view and divider hide; otherwise the recycler hides and the empty view
                // shows with its no-rooms summary and the divider.
                if (ListUtils.hasItems(list)) {
                    messagesStartFragment.roomsEmptyView.setVisibility(8);
                    messagesStartFragment.roomsAdapter.submitList(list);
                    messagesStartFragment.roomsRecycler.setVisibility(0);
                    messagesStartFragment.noRoomDivider.setVisibility(8);
                    return;
                }
                messagesStartFragment.roomsRecycler.setVisibility(8);
                messagesStartFragment.roomsEmptyView.setSummary(R.string.descr_no_rooms_empty);
                messagesStartFragment.roomsEmptyView.setVisibility(0);
                messagesStartFragment.noRoomDivider.setVisibility(0);
                return;
            default:
                List list2 = (List) value;
                MessagesStartFragment messagesStartFragment2 = this.fragment;
                // Updates are skipped unless the fragment is active, so values arriving while it
                // is inactive are lost rather than queued.
                if (messagesStartFragment2.isFragmentActive()) {
                    // The list is submitted before the empty check, so an empty list still clears
                    // the adapter; a null list throws at isEmpty below.
                    messagesStartFragment2.helper.submitList(list2);
                    if (list2.isEmpty()) {
                        messagesStartFragment2.recipientList.setVisibility(8);
                        messagesStartFragment2.emptyView.setVisibility(0);
                        messagesStartFragment2.historyCard.setVisibility(8);
                        return;
                    } else {
                        messagesStartFragment2.emptyView.setVisibility(8);
                        messagesStartFragment2.recipientList.setVisibility(0);
                        messagesStartFragment2.historyCard.setVisibility(0);
                        return;
                    }
                }
                return;
        }
    }
}
