package app.livestream;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.me.edispatchesapp.R;

/**
 * One live stream row (item_livestream): the stream's name, its play button, and the mark shown
 * on the stream last listened to.
 */
public final class LiveStreamViewHolder extends RecyclerView.ViewHolder {
    public final View container;
    public final TextView nameView;
    public final View playButton;
    public final View lastListenedView;

    public LiveStreamViewHolder(View view) {
        super(view);
        this.container = view.findViewById(R.id.ll_livestream);
        this.nameView = view.findViewById(R.id.tv_livestream_name);
        this.playButton = view.findViewById(R.id.ib_livestream_play);
        this.lastListenedView = view.findViewById(R.id.iv_livestream_last_listened);
    }
}
