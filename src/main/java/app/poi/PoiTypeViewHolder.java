/*
 * Holds a category title and a grid of POI types for one row of a list.
 */
package app.poi;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.me.edispatchesapp.R;

public final class PoiTypeViewHolder extends RecyclerView.ViewHolder {
    public final RecyclerView poiTypesView;
    public final TextView categoryTitleView;

    public PoiTypeViewHolder(View view) {
        super(view);
        this.poiTypesView = (RecyclerView) view.findViewById(R.id.rv_poi_types);
        // The column count comes from a resource, so it can differ by configuration.
        int columns = view.getResources().getInteger(R.integer.poi_cat_columns);
        this.poiTypesView.setLayoutManager(new GridLayoutManager(view.getContext(), columns));
        RecyclerView recyclerView = this.poiTypesView;
        // Nested scrolling is off so the grid does not scroll on its own inside its parent list.
        recyclerView.setNestedScrollingEnabled(false);
        this.categoryTitleView = (TextView) view.findViewById(R.id.tv_category_title);
    }
}
