/*
 * Holds the image, time, send status text, progress bar and error icon of one outgoing image row,
 * found once when the holder is created.
 */
package app.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.me.edispatchesapp.R;

public final class OutgoingImageViewHolder extends RecyclerView.ViewHolder {
    public final ImageView image;
    public final TextView time;
    public final TextView status;
    public final ProgressBar progress;
    public final ImageView statusError;

    public OutgoingImageViewHolder(View itemView) {
        super(itemView);
        this.image = itemView.findViewById(R.id.siv_outgoing);
        this.time = itemView.findViewById(R.id.tv_out_message_time);
        // The status views use the same ids as the status fields of ChatFileInViewHolder.
        this.status = itemView.findViewById(R.id.tv_out_status);
        this.progress = itemView.findViewById(R.id.pb_out_status);
        this.statusError = itemView.findViewById(R.id.iv_out_status_error);
    }
}
