/*
 * Opens event details for a chat message on long press.
 */
package app.chat;

import android.view.View;

public final class MessageLongClickListener implements View.OnLongClickListener {
    public final int type;
    public final ChatAdapter presenter;
    public final ChatMessage item;

    public MessageLongClickListener(ChatAdapter presenter, ChatMessage item, int type) {
        this.type = type;
        this.presenter = presenter;
        this.item = item;
    }

    @Override
    public final boolean onLongClick(View view) {
        // All three branches make the same call, and the long press is always consumed.
        switch (this.type) {
            case 0:
                this.presenter.showEventDetails(this.item);
                break;
            case 1:
                this.presenter.showEventDetails(this.item);
                break;
            default:
                this.presenter.showEventDetails(this.item);
                break;
        }
        return true;
    }
}
