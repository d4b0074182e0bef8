/*
 * Long-press listener for a chat text message that, for every kind, asks the adapter to show that
 * message's event details.
 */
package app.chat;

import android.view.View;

public final class LongClickHandler implements View.OnLongClickListener {
    public final int kind;
    public final TextMessageItem message;
    public final ChatAdapter adapter;

    public LongClickHandler(ChatAdapter adapter, TextMessageItem message, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.kind) {
            case 0:
                this.adapter.showEventDetails(this.message);
                break;
            default:
                this.adapter.showEventDetails(this.message);
                break;
        }
        // Returning true marks the long press as consumed.
        return true;
    }
}
