/*
 * Reacts to LiveData changes for a chat room fragment, with kind choosing which stream it serves.
 * Kind 0 receives the selected ChatRoom. When the host activity is a ChatActivity, it subscribes
 * to that activity's binding for the room and keeps the subscription in the fragment's
 * disposables. Any other kind receives the room's event list and either hands it to the adapter or
 * shows the empty view.
 */
package app.chat;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.zalsator.meltavan.data.models.ChatRoom;
import com.zalsator.meltavan.ui.chat.ChatActivity;

import java.util.List;

import org.me.edispatchesapp.R;

import app.coroutines.ListUtils;
import app.dispatch2.ErrorSnackbars;
import app.disposables.DisposableSet;
import app.callbacks.ActionCallbacks;
import app.disposables.Completion;
import app.functions.Transformation;

/**
 * Listens to room switches to update various parts of the view.
 */
public final class ChatRoomObserver implements Observer {
    public final ChatRoomFragment fragment;
    public final int kind;

    public ChatRoomObserver(ChatRoomFragment chatRoomFragment, int i) {
        kind = i;
        fragment = chatRoomFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (kind) {
            case 0: {
                ChatRoom chatRoom = (ChatRoom) obj;
                int[] delays = ChatRoomFragment.retryDelaysMs;
                final ChatRoomFragment chatRoomFragment = fragment;
                FragmentActivity activity = chatRoomFragment.getActivity();
                // Under any other host no binding is made, so the room change has no effect.
                if (activity instanceof ChatActivity) {
                    DisposableSet disposables = chatRoomFragment.disposables;
                    app.async.Call2 binding = ((ChatActivity) activity).bindRoom(chatRoom);
                    ActionCallbacks observer = new ActionCallbacks(
                            0, new Transformation(12), ErrorSnackbars.errorConsumer
                    );
                    binding.subscribe(observer);
                    // The observer is tracked in the fragment's disposable set alongside its other
                    // subscriptions.
                    disposables.add(observer);
                }
                break;
            }
            default: {
                List list = (List) obj;
                int[] delays = ChatRoomFragment.retryDelaysMs;
                final ChatRoomFragment chatRoomFragment2 = fragment;
                // A non-empty list hides the empty view and goes to the adapter. Otherwise
                // submitList is not called, so the adapter keeps whatever list it already had
                // while the empty-state text is shown.
                if (ListUtils.isNotEmpty(list)) {
                    chatRoomFragment2.emptyView.setVisibility(View.GONE);
                    chatRoomFragment2.adapter.submitList(list);
                    break;
                } else {
                    chatRoomFragment2.emptyView.setSummary(R.string.descr_no_chat_events_empty);
                    chatRoomFragment2.emptyView.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }
    }
}
