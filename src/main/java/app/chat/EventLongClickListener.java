/*
 * Opens event details for a location message on long press.
 */
package app.chat;

import android.view.View;

public final class EventLongClickListener implements View.OnLongClickListener {
    public final int type;
    public final ChatAdapter presenter;
    public final LocationMessageItem item;

    public EventLongClickListener(ChatAdapter presenter, LocationMessageItem item, int type) {
        this.type = type;
        this.presenter = presenter;
        this.item = item;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Both branches make the same call, so type does not change the behavior. Returning true
        // marks the long press as consumed.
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
