/*
 * Looks up the title and summary text views of an item_detail row once, so EventAdapter can bind
 * detail items without searching the view again.
 */
package app.dispatch2;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.me.edispatchesapp.R;

public final class DetailViewHolder extends RecyclerView.ViewHolder {

    public final TextView titleView;
    public final TextView summaryView;

    public DetailViewHolder(View v) {
        super(v);
        titleView = v.findViewById(R.id.tv_detail_title);
        summaryView = v.findViewById(R.id.tv_detail_summary);
    }
}
