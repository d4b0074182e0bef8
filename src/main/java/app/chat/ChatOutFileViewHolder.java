/*
 * Holds the views of one outgoing file row in a chat list. Each view is looked up once when the
 * holder is created, so binding can set the text and avatar without searching the view tree again.
 */
package app.chat;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

import org.me.edispatchesapp.R;

public final class ChatOutFileViewHolder extends RecyclerView.ViewHolder {
    public final TextView fileName;
    public final TextView subtitle;

    public final TextView time;

    public final TextView displayName;

    public final ShapeableImageView avatar;

    public ChatOutFileViewHolder(final View itemView) {
        // A field is null if the inflated layout has no view with its ID.
        super(itemView);
        fileName = (TextView) itemView.findViewById(R.id.tv_chat_out_file_name);
        subtitle = (TextView) itemView.findViewById(R.id.tv_chat_out_file_subtitle);
        time = (TextView) itemView.findViewById(R.id.tv_chat_out_file_time);
        displayName = (TextView) itemView.findViewById(R.id.tv_display_name);
        avatar = (ShapeableImageView) itemView.findViewById(R.id.siv_avatar);
    }
}
