/*
 * Keeps the sender name, image, time and avatar views of an incoming image row. They are found by
 * ID once per holder, so rebinding only updates their content.
 */
package app.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

import org.me.edispatchesapp.R;

/**
 * ViewHolder for images in chat rooms.
 *
 */
public final class IncomingMessageViewHolder extends RecyclerView.ViewHolder {
    public final TextView displayName;
    public final ImageView incomingImage;
    public final TextView messageTime;

    public final ShapeableImageView avatar;

    public IncomingMessageViewHolder(final View itemView) {
        super(itemView);
        // No casts are written because the generic findViewById infers the type from the field; a
        // view of another type fails here with ClassCastException.
        displayName = itemView.findViewById(R.id.tv_display_name);
        incomingImage = itemView.findViewById(R.id.siv_incoming);
        messageTime = itemView.findViewById(R.id.tv_in_message_time);
        avatar = itemView.findViewById(R.id.siv_avatar);
    }
}
