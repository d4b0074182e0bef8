package app.chat;

import android.content.Intent;
import android.view.View;

import com.zalsator.meltavan.data.models.ChatRoomDetails;
import com.zalsator.meltavan.ui.chat.ChatActivity;
import com.zalsator.meltavan.ui.chat.MessagesStartFragment;

/**
 * Click on a room of the room list: opens the room in the chat screen, which reads the room id
 * from the same extra as a chat notification's intent.
 */
public final class RoomItemClickListener implements View.OnClickListener {
    public final int kind;
    public final ChatAdapter adapter;
    public final ChatRoomDetails room;

    public RoomItemClickListener(int kind, ChatAdapter adapter, ChatRoomDetails room) {
        this.kind = kind;
        this.adapter = adapter;
        this.room = room;
    }

    @Override
    public final void onClick(View view) {
        // In room-list mode the host is the list screen's callbacks; without one nothing opens.
        if (!(this.adapter.host instanceof MessagesStartCallbacks)) {
            return;
        }
        MessagesStartFragment fragment = ((MessagesStartCallbacks) this.adapter.host).fragment;
        if (fragment.getContext() == null) {
            return;
        }
        Intent intent = new Intent(fragment.requireContext(), ChatActivity.class);
        intent.putExtra("com.zalsator.meltavan.chat.roomId", this.room.room.id);
        fragment.startActivity(intent);
    }
}
