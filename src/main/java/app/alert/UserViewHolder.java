/*
 * Looks up a user row's icon, title, details and relative-time text views once, at construction,
 * so binding a row can set them directly without searching the view tree again.
 */
package app.alert;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.me.edispatchesapp.R;

public final class UserViewHolder extends RecyclerView.ViewHolder {
    public final TextView iconView;
    public final TextView titleView;
    public final TextView detailsView;
    public final TextView relativeTimeView;

    public UserViewHolder(View view) {
        super(view);
        this.iconView = view.findViewById(R.id.user_icon);
        this.titleView = view.findViewById(R.id.user_title);
        this.detailsView = view.findViewById(R.id.user_details);
        this.relativeTimeView = view.findViewById(R.id.user_relative_time);
    }
}
