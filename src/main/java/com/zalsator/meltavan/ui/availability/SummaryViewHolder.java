/*
 * Holds the views of one summary row, found once by ID when the holder is created.
 * AvailabilityAdapter.onBindViewHolder then fills the names, the three counts, the
 * set-availability button and its layout, and the expiry text without searching the layout again.
 */
package com.zalsator.meltavan.ui.availability;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import org.me.edispatchesapp.R;

public final class SummaryViewHolder extends RecyclerView.ViewHolder {
    public final TextView subscriberNameView;
    public final TextView subaccountNameView;
    public final TextView availableCountView;
    public final TextView maybeCountView;
    public final TextView unavailableCountView;
    /**
     * Held as a MaterialButton so the adapter can set its text and background colour for each
     * availability state.
     */
    public final MaterialButton setAvailabilityButton;
    /**
     * Held as a LinearLayout, but the adapter reads it as a plain View and only toggles its
     * visibility.
     */
    public final LinearLayout setAvailabilityLayout;
    public final TextView availabilityExpiryView;

    public SummaryViewHolder(View itemView) {
        super(itemView);
        this.subscriberNameView = (TextView) itemView.findViewById(R.id.tv_subscriber_name);
        this.subaccountNameView = (TextView) itemView.findViewById(R.id.tv_subaccount_name);
        this.availableCountView = (TextView) itemView.findViewById(R.id.tv_available_count);
        this.maybeCountView = (TextView) itemView.findViewById(R.id.tv_maybe_count);
        this.unavailableCountView = (TextView) itemView.findViewById(R.id.tv_unavailable_count);
        this.setAvailabilityButton = (MaterialButton) itemView.findViewById(R.id.bt_set_availability);
        this.setAvailabilityLayout = (LinearLayout) itemView.findViewById(R.id.ll_set_availability);
        this.availabilityExpiryView = (TextView) itemView.findViewById(R.id.tv_availability_expiry);
    }
}
