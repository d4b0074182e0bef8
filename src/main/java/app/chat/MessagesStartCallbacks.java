/*
 * Callbacks for the chat start screen's subscriptions, used as a Consumer through accept or as an
 * Action through run, with kind picking the effect on the fragment.
 */
package app.chat;

import app.disposables.Completion;
import app.functions.Action;
import app.functions.Consumer;
import com.zalsator.meltavan.ui.NoItemsView;
import com.zalsator.meltavan.ui.chat.MessagesStartFragment;
import org.me.edispatchesapp.R;

public final class MessagesStartCallbacks implements Consumer, Action {
    public final int kind;
    public final MessagesStartFragment fragment;

    public MessagesStartCallbacks(MessagesStartFragment messagesStartFragment, int kind) {
        this.kind = kind;
        this.fragment = messagesStartFragment;
    }

    /**
     * Kinds 0 and 5 mark the messages loaded and set the empty view summary, kind 0 also requiring
     * a Completion value; kind 1 reports an authentication failure, and 4 or any other kind pass
     * the Throwable to handleError with a label.
     */
    @Override
    public void accept(Object value) {
        switch (this.kind) {
            case 0:
                Completion completion = (Completion) value;
                MessagesStartFragment messagesStartFragment = this.fragment;
                messagesStartFragment.onMessageLoaded();
                NoItemsView noItemsView = messagesStartFragment.roomsEmptyView;
                // A missing empty view is skipped without error.
                if (noItemsView != null) {
                    noItemsView.setSummary(R.string.descr_no_rooms_start);
                    return;
                }
                return;
            case 1:
                Throwable th = (Throwable) value;
                this.fragment.reportError("trying to authenticate chat", th);
                return;
            case 4:
                Throwable th2 = (Throwable) value;
                this.fragment.handleError("chat syncIfNeeded", th2);
                return;
            case 5:
                MessagesStartFragment messagesStartFragment2 = this.fragment;
                messagesStartFragment2.onMessageLoaded();
                NoItemsView noItemsView2 = messagesStartFragment2.roomsEmptyView;
                if (noItemsView2 != null) {
                    noItemsView2.setSummary(R.string.descr_no_rooms_start);
                    return;
                }
                return;
            default:
                Throwable th3 = (Throwable) value;
                this.fragment.handleError("chat sync", th3);
                return;
        }
    }

    /**
     * Kind 2 sets the fragment's reauthAllowed flag; every other kind refreshes the UI.
     */
    @Override
    public void run() {
        switch (this.kind) {
            case 2:
                this.fragment.reauthAllowed = true;
                return;
            default:
                this.fragment.refreshUi();
                return;
        }
    }
}
