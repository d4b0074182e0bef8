package com.zalsator.meltavan.ui.dashboard;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalsator.meltavan.ui.NoItemsView;

import org.me.edispatchesapp.R;

/**
 * Holder that finds the NoItemsView with id niv_alerts once, when it is built, so binding code
 * uses noItemsView without another lookup.
 */
public final class NoItemsViewHolder extends RecyclerView.ViewHolder {
    public final NoItemsView noItemsView;
    public NoItemsViewHolder(View itemView) {
        super(itemView);
        noItemsView = itemView.findViewById(R.id.niv_alerts);
    }
}
