/*
 * Holds the single text view that shows a day heading in the chat list, found once when the holder
 * is built.
 */
package app.chat;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.me.edispatchesapp.R;

public final class ChatRoomDayViewHolder extends RecyclerView.ViewHolder {
    public final TextView day;

    public ChatRoomDayViewHolder(View itemView) {
        super(itemView);
        this.day = itemView.findViewById(R.id.tv_chat_room_day);
    }
}
