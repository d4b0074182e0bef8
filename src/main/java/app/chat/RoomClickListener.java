/*
 * Click handler for a file message in the chat adapter. It calls the hosting chat room fragment's
 * sendMessage with the message's url, event id and text. Both type branches do the same thing.
 */
package app.chat;

import android.view.View;

public final class RoomClickListener implements View.OnClickListener {
    public final int type;
    public final ChatAdapter presenter;
    public final ChatFileMessage item;

    public RoomClickListener(ChatAdapter presenter, ChatFileMessage item, int type) {
        this.type = type;
        this.presenter = presenter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                {
                    // With no host attached, the click does nothing and the view stays enabled.
                    ChatRoomFragment chatRoomFragment = (ChatRoomFragment) this.presenter.host;
                    if (chatRoomFragment != null) {
                        // The view is disabled before the call and is handed to sendMessage; this
                        // listener never re-enables it.
                        view.setEnabled(false);
                        ChatFileMessage message = this.item;
                        chatRoomFragment.sendMessage(view, message.url, message.eventId, message.text);
                    }
                    return;
                }
            default:
                {
                    ChatRoomFragment chatRoomFragment = (ChatRoomFragment) this.presenter.host;
                    if (chatRoomFragment != null) {
                        view.setEnabled(false);
                        ChatFileMessage message = this.item;
                        chatRoomFragment.sendMessage(view, message.url, message.eventId, message.text);
                    }
                    return;
                }
        }
    }
}
