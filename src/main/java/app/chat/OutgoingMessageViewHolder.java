/*
 * Holds the text, time, send status, progress bar and bubble layout of one outgoing text message
 * row. They are looked up once at construction so that binding reuses them.
 */
package app.chat;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;

import org.me.edispatchesapp.R;

public final class OutgoingMessageViewHolder extends RecyclerView.ViewHolder {
    public final TextView message;
    public final TextView time;
    public final TextView status;
    public final ProgressBar progress;
    public final FlexboxLayout bubble;

    public OutgoingMessageViewHolder(View itemView) {
        super(itemView);
        this.message = itemView.findViewById(R.id.tv_out_message);
        this.time = itemView.findViewById(R.id.tv_out_message_time);
        this.status = itemView.findViewById(R.id.tv_out_status);
        this.progress = itemView.findViewById(R.id.pb_out_status);
        // The bubble field is typed FlexboxLayout, so the view under that id must be one, or the
        // assignment fails with ClassCastException.
        this.bubble = itemView.findViewById(R.id.fbl_out_bubble);
    }
}
