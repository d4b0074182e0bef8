/*
 * Keeps the views of one room-list row. Each view is looked up once by id when the holder is made,
 * so binding can reuse them without searching again.
 */
package app.chat;

import android.view.View;
import android.widget.TextView;

import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

import org.me.edispatchesapp.R;

public final class RoomViewHolder extends RecyclerView.ViewHolder {
    public final TextView roomName;
    public final TextView roomDescription;
    public final TextView roomTime;
    public final TextView unreadCount;
    public final ShapeableImageView roomImage;
    public final TextView lastChatMessage;
    public final Space spacer;
    /**
     * If an id is absent from the inflated layout, findViewById leaves that field null.
     */
    public RoomViewHolder(View view) {
        super(view);
        roomName = view.findViewById(R.id.tv_room_name);
        roomDescription = view.findViewById(R.id.tv_room_description);
        roomTime = view.findViewById(R.id.tv_room_time);
        roomImage = view.findViewById(R.id.siv_room);
        unreadCount = view.findViewById(R.id.tv_room_unread);
        lastChatMessage = view.findViewById(R.id.tv_room_last_chat);
        spacer = view.findViewById(R.id.sp_room);

    }
}
