/*
 * Shows point-of-interest categories or types in a RecyclerView, with the mode fixed by the
 * viewType given at construction. In mode 0 each row shows a category title and installs a nested
 * mode-1 adapter for that category's types. Mode-1 rows show a type's description and icon, and
 * clicks go to a listener shared by both levels.
 */
package app.poi;

import app.functions.Action;

import app.chat.ActionClickListener2;
import app.chat.MappingFunction;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalsator.meltavan.data.models.PoiCategoryWithTypes;
import com.zalsator.meltavan.data.models.PoiType;
import com.zalsator.meltavan.ui.map.PoiIcon;

import java.util.Comparator;
import java.util.List;

import org.me.edispatchesapp.R;

public final class PoiListAdapter extends RecyclerView.Adapter{
	public final int viewType;
	public final List items;
	/**
	 * Passed down unchanged to each nested type adapter.
	 */
	public final Action listener;
	public PoiListAdapter(List list, Action listener, int viewType) {
		super();
		this.viewType = viewType;
		this.listener = listener;
		this.items = list;
	}
	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Switches on the field, not the viewType argument, so every row of one adapter uses the
		// same layout.
		switch (this.viewType) {
			case 0: {
				View view = a0.h_2.inflate(parent, R.layout.item_poi_category, parent, false);
				return new PoiTypeViewHolder(view);
			}
			default: {
				View view2 = a0.h_2.inflate(parent, R.layout.item_poi_type, parent, false);
				return new PoiTypeViewHolder2(view2);
			}
		}
	}
	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder2, int index) {
		switch (viewType) {
			case 0: {
				PoiTypeViewHolder poiTypeViewHolder = (PoiTypeViewHolder)holder2;
				List list = this.items;
				// A null list leaves the holder unbound.
				if (list == null) {
					break;
				}
				PoiCategoryWithTypes category = (PoiCategoryWithTypes)list.get(index);
				poiTypeViewHolder.categoryTitleView.setText(category.poiCategory.name);
				// Sorts the category's own type list in place on every bind, keyed by
				// MappingFunction(1).
				category.types.sort(Comparator.comparing(new MappingFunction(1)));
				// A fresh nested adapter is created on each bind of the row.
				poiTypeViewHolder.poiTypesView.setAdapter(new PoiListAdapter(category.types, this.listener, 1));
				break;
			}
			default: {
				PoiTypeViewHolder2 viewHolder = (PoiTypeViewHolder2)holder2;
				List list = this.items;
				if (list == null) {
					break;
				}
				PoiType type = (PoiType)list.get(index);
				TextView titleView = viewHolder.titleView;
				ImageView imageView = viewHolder.imageView;
				titleView.setText(type.getDescription());
				imageView.setImageBitmap(PoiIcon.getPoiIcon(type.getId())
						.getCircleBitmap(imageView.getContext()));
				// The click listener is given this adapter and the bound type.
				viewHolder.itemView.setOnClickListener(new ActionClickListener2(4, this, type));
				viewHolder.itemView.setEnabled(true);
				break;
			}
		}
	}
	@Override
	public final int getItemCount() {
		switch (viewType) {
			case 0: {
				List list = this.items;
				// Both modes count rows the same way, and a null list counts as 0.
				return list != null ? list.size() : 0;
			}
			default: {
				List list = this.items;
				return list != null ? list.size() : 0;
			}
		}
	}
}
