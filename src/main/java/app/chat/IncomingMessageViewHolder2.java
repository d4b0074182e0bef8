/*
 * Holds the display name, text, time and avatar views of one incoming text message row, looked up
 * once when the holder is created.
 */
package app.chat;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.imageview.ShapeableImageView;

import org.me.edispatchesapp.R;

public final class IncomingMessageViewHolder2 extends RecyclerView.ViewHolder {
    public final TextView displayName;
    public final TextView message;
    public final TextView messageTime;
    public final ShapeableImageView avatar;

    public IncomingMessageViewHolder2(View itemView) {
        super(itemView);
        this.displayName = itemView.findViewById(R.id.tv_display_name);
        this.message = itemView.findViewById(R.id.tv_in_message);
        this.messageTime = itemView.findViewById(R.id.tv_in_message_time);
        // Any of these fields is null if the inflated row lacks the matching id.
        this.avatar = itemView.findViewById(R.id.siv_avatar);
        FlexboxLayout ignored = itemView.findViewById(R.id.fbl_in_bubble);
    }
}
