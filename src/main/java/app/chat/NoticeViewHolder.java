/*
 * Holds the text, time, sender name and avatar views of one notice row in the chat list, found
 * once when the holder is built.
 */
package app.chat;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

import org.me.edispatchesapp.R;

public final class NoticeViewHolder extends RecyclerView.ViewHolder {
    public final TextView notice;
    public final TextView noticeTime;
    public final TextView displayName;
    public final ShapeableImageView avatar;

    public NoticeViewHolder(View itemView) {
        super(itemView);
        this.notice = itemView.findViewById(R.id.tv_notice);
        this.noticeTime = itemView.findViewById(R.id.tv_notice_time);
        // Uses the same name and avatar ids as IncomingMessageViewHolder2, so the notice layout
        // must define them for these fields to be non-null.
        this.displayName = itemView.findViewById(R.id.tv_display_name);
        this.avatar = itemView.findViewById(R.id.siv_avatar);
    }
}
