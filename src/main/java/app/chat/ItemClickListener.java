/*
 * Click handler for a text message row that asks the adapter's host chat fragment to send a
 * message built from the row's relatesTo, eventId and text; both kinds do exactly this.
 */
package app.chat;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {

    public final int kind;
    public final ChatAdapter owner;
    public final TextMessageItem binding;

    public ItemClickListener(ChatAdapter chatAdapter, TextMessageItem textMessageItem, int kind) {
        this.kind = kind;
        this.owner = chatAdapter;
        this.binding = textMessageItem;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // The host is read on each click and cast to ChatRoomFragment; a null host makes
                // the click a no-op, and a host of another type throws ClassCastException.
                ChatRoomFragment chatRoomFragment = (ChatRoomFragment) this.owner.host;
                if (chatRoomFragment != null) {
                    TextMessageItem textMessageItem = this.binding;
                    chatRoomFragment.sendMessage(view, textMessageItem.relatesTo, textMessageItem.eventId, textMessageItem.text);
                    return;
                }
                return;
            default:
                ChatRoomFragment chatRoomFragment2 = (ChatRoomFragment) this.owner.host;
                if (chatRoomFragment2 != null) {
                    TextMessageItem textMessageItem2 = this.binding;
                    chatRoomFragment2.sendMessage(view, textMessageItem2.relatesTo, textMessageItem2.eventId, textMessageItem2.text);
                    return;
                }
                return;
        }
    }
}
