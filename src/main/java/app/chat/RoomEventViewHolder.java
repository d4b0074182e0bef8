/*
 * Holds the single text view of a room event row, found once when the holder is built so binding
 * can reuse it.
 */
package app.chat;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.me.edispatchesapp.R;

public final class RoomEventViewHolder extends RecyclerView.ViewHolder {
    public final TextView roomEvent;
    public RoomEventViewHolder(View itemView) {
        super(itemView);
        this.roomEvent = itemView.findViewById(R.id.tv_room_event);
    }
}
