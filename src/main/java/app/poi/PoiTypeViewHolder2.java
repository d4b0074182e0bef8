/*
 * Holds the image and title views of one point-of-interest type row. They are looked up once when
 * the holder is created, so each bind can reuse them without searching the layout again.
 */
package app.poi;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.me.edispatchesapp.R;

public final class PoiTypeViewHolder2 extends RecyclerView.ViewHolder {
	public final ImageView imageView;
	public final TextView titleView;
	public PoiTypeViewHolder2(View view) {
		super(view);
		this.imageView = view.findViewById(R.id.iv_poi_item_image);
		this.titleView = view.findViewById(R.id.tv_poi_item_title);
	}
}
