/*
 * Holds the views of one nearby point-of-interest row: type icon, name, distance and address. Each
 * view is found by id once, in the constructor, so binding a row doesn't search the layout again.
 * rootView keeps the whole row view.
 */
package app.alert;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;


import org.me.edispatchesapp.R;

public final class NearbyPoiViewHolder extends RecyclerView.ViewHolder {

    public final TextView addressText;

    public final ImageView icon;

    public final TextView nameText;

    public final TextView distanceText;

    public final View rootView;

    public NearbyPoiViewHolder(View view) {
        super(view);

        icon = view.findViewById(R.id.iv_nearby_poi_type);

        nameText = view.findViewById(R.id.tv_nearby_poi_name);

        distanceText = view.findViewById(R.id.tv_nearby_poi_distance);

        addressText = view.findViewById(R.id.tv_nearby_poi_address);

        rootView = view;
    }
}
