/*
 * Keeps the emote text, its time, and the outgoing-status label and progress bar of an emote row.
 * Each is found once by ID when the holder is built.
 */
package app.chat;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.me.edispatchesapp.R;

/**
 * ViewHolder for emote messages.
 *
 */
public final class EmoteViewHolder extends RecyclerView.ViewHolder {
    public final TextView emoteText;
    public final TextView emoteTimeText;
    public final TextView outStatusText;
    public final ProgressBar outStatusProgress;

    public EmoteViewHolder(final View itemView) {
        // Each lookup returns null if the layout has no view with that ID.
        super(itemView);
        emoteText = (TextView) itemView.findViewById(R.id.tv_emote);
        emoteTimeText = (TextView) itemView.findViewById(R.id.tv_emote_time);
        outStatusText = (TextView) itemView.findViewById(R.id.tv_out_status);
        outStatusProgress = (ProgressBar) itemView.findViewById(R.id.pb_out_status);
    }
}
