/*
 * Opens event details for a file message on long press.
 */
package app.chat;

import android.view.View;

public final class RoomLongClickListener implements View.OnLongClickListener {
    public final int type;
    public final ChatAdapter presenter;
    public final ChatFileMessage item;

    public RoomLongClickListener(ChatAdapter presenter, ChatFileMessage item, int type) {
        this.type = type;
        this.presenter = presenter;
        this.item = item;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Both branches make the same call, and the long press is always consumed.
        switch (this.type) {
            case 0:
                this.presenter.showEventDetails(this.item);
                break;
            default:
                this.presenter.showEventDetails(this.item);
                break;
        }
        return true;
    }
}
