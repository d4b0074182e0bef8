/*
 * Shows one row per availability recipient with the member's name, an icon picked from the
 * calculated availability id, the time since the last update and, when canRequest is set, a
 * request button. Rows come from items. getFilter returns a ListFilter built around this adapter,
 * and filteredItems, filterConstraint and filterLock are public so that code can reach them. The
 * requested flag and canRequest are read each time a row is bound.
 */
package com.zalsator.meltavan.ui.availability;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.ListFilter;

import com.zalsator.meltavan.data.models.legacy.AvailabilityRecipient;

import java.util.ArrayList;
import java.util.List;

import org.me.edispatchesapp.R;

public final class AvailabilitiesAdapter extends RecyclerView.Adapter implements Filterable {
    /**
     * Read on every bind. While this is true and canRequest is set, each newly bound row shows the
     * requested label at half opacity with no click listener. Rows already on screen change only
     * when they are bound again.
     */
    public boolean requested = false;
    public List items;
    public ArrayList filteredItems;
    public CharSequence filterConstraint;
    public final Object filterLock = new Object();
    public final AvailabilitiesFragment fragment;
    public final boolean canRequest;

    public AvailabilitiesAdapter(final AvailabilitiesFragment fragment,
                                 final boolean canRequest) {
        this.fragment = fragment;
        this.canRequest = canRequest;
    }

    @Override
    public Filter getFilter() {
        return new ListFilter(this, 2);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are shown until items is set.
        if (this.items != null) {
            return this.items.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int pos) {
        AvailabilityViewHolder h = (AvailabilityViewHolder) holder;
        // Returns before touching any view when the position is past the end of items, so the
        // holder keeps whatever it showed before.
        if (this.items == null || this.items.size() <= pos) {
            return;
        }
        AvailabilityRecipient item = (AvailabilityRecipient) this.items.get(pos);
        TextView memberNameView = h.memberNameView;
        TextView requestButton = h.requestButton;
        memberNameView.setText(item.fullName);
        ImageView iconView = h.iconView;
        // The id is unboxed into an int. Ids 1, 2 and 3 pick the available, maybe and unavailable
        // icons, and any other value, such as 0, falls through to the unknown icon.
        int availId = item.calculatedAvailabilityId;
        if (availId == 1) {
            iconView.setImageResource(R.drawable.ic_available);
        } else if (availId == 2) {
            iconView.setImageResource(R.drawable.ic_maybe);
        } else if (availId == 3) {
            iconView.setImageResource(R.drawable.ic_unavailable);
        } else {
            iconView.setImageResource(R.drawable.ic_unknown);
        }
        // set last updated time
        TextView lastUpdatedView = h.lastUpdatedView;
        lastUpdatedView.setText(item.timeSinceUpdated);

        if (this.canRequest) {
            if (this.requested) {
                requestButton.setText(R.string.action_requested);
                requestButton.setAlpha(0.5f);
                requestButton.setOnClickListener(null);
            } else {
                requestButton.setText(R.string.action_request_updated);
                requestButton.setAlpha(1f);
                // Each bind creates a new listener that holds the item now in this row, so a click
                // on a recycled view acts on the current recipient.
                requestButton.setOnClickListener(new AvailabilityClickListener(this, item, 1));
            }
            requestButton.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so the button keeps its space and rows line up the same
            // whether or not requests are allowed.
            requestButton.setText("");
            requestButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = a0.h_2.inflate(parent, R.layout.item_availability, parent, false);
        return new AvailabilityViewHolder(view);
    }

}
