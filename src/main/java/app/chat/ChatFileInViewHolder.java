/*
 * Holds the views of one incoming file row in the chat list. The views are looked up once when the
 * holder is built, so binding code can reuse them without searching the layout again.
 */
package app.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.me.edispatchesapp.R;

public final class ChatFileInViewHolder extends RecyclerView.ViewHolder {
    public final TextView fileName;
    public final TextView subtitle;
    public final TextView time;
    public final TextView outStatus;
    public final ProgressBar progress;
    public final LinearLayout bubble;
    public final ImageView statusError;

    public ChatFileInViewHolder(View itemView) {
        super(itemView);
        this.fileName = itemView.findViewById(R.id.tv_chat_in_file_name);
        this.subtitle = itemView.findViewById(R.id.tv_chat_in_file_subtitle);
        this.time = itemView.findViewById(R.id.tv_chat_in_file_time);
        // The status text, progress bar and error icon are found by the same ids that outgoing
        // rows use for send status. findViewById returns null when the inflated layout lacks an
        // id.
        this.outStatus = itemView.findViewById(R.id.tv_out_status);
        this.progress = itemView.findViewById(R.id.pb_out_status);
        this.bubble = itemView.findViewById(R.id.ll_chat_file_bubble);
        this.statusError = itemView.findViewById(R.id.iv_out_status_error);
    }
}
