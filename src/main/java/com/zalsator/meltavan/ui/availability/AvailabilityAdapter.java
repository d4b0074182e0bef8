/*
 * Binds one AvailabilitySummary to each row of a RecyclerView list, using
 * AvailabilitySummary.DEFAULT to diff the submitted lists. Each bind fills in the names and the
 * three status counts and colours the set-availability button from availabilityId. It builds an
 * expiry caption by comparing statusExpires with Clock.nowSeconds(). Rows with availability turned
 * off hide both the button layout and the caption. The button's listener opens the
 * set-availability sheet through the owning StatusFragment, the row listener gets the layout mode
 * and position, and selectedPosition decides which row is drawn selected.
 */
package com.zalsator.meltavan.ui.availability;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.ListAdapter;

import colors.ColorResolver;

import com.google.android.material.button.MaterialButton;

import app.alerts.Clock;
import app.alerts.WindowUtils;

import java.util.concurrent.TimeUnit;

import org.me.edispatchesapp.R;

import app.helpers.AppUtils;


public final class AvailabilityAdapter extends ListAdapter<AvailabilitySummary, SummaryViewHolder> {
    /**
     * Adapter position of the highlighted row. The constructor sets it to -1, which matches no
     * position, so no row starts selected. It is read only in onBindViewHolder, so a change shows
     * on a row only after that row is rebound.
     */
    public int selectedPosition;
    /**
     * Handed to AvailabilityClickListener, which shows the sheet only when this fragment is
     * non-null and active.
     */
    public final StatusFragment fragment;

    public AvailabilityAdapter(StatusFragment fragment) {
        // DEFAULT is the item callback ListAdapter uses to work out what changed between submitted
        // lists.
        super(AvailabilitySummary.DEFAULT);
        this.selectedPosition = -1;
        this.fragment = fragment;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final SummaryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new SummaryViewHolder(a0.h_2.inflate(viewGroup, R.layout.item_availability_summary, viewGroup, false));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(SummaryViewHolder holder, int position) {
        AvailabilitySummary item = getItem(position);
        View itemView = holder.itemView;
        View setAvailabilityLayout = holder.setAvailabilityLayout;
        TextView unavailableCountView = holder.unavailableCountView;
        TextView maybeCountView = holder.maybeCountView;
        TextView availableCountView = holder.availableCountView;
        TextView expiryView = holder.availabilityExpiryView;
        MaterialButton setAvailabilityButton = holder.setAvailabilityButton;
        // The selected state is reset on every bind because a recycled view keeps whatever state
        // its previous row left on it.
        itemView.setSelected(this.selectedPosition == position);
        Context context = expiryView.getContext();
        boolean tabletLayout = WindowUtils.isTabletLayout(context);
        // One-digit counts get 6dp on each side and wider counts get 3dp, so a count of 12 is
        // padded by 3dp left and right.
        int singleDigitPadding = AppUtils.dpToPx(6, context);
        int multiDigitPadding = AppUtils.dpToPx(3, context);
        holder.subscriberNameView.setText(item.subscriberName);
        holder.subaccountNameView.setText(item.subAccountName);
        // Counts above 9 get less horizontal padding
        availableCountView.setText(String.valueOf(item.availableCount));
        if (item.availableCount > 9) {
            availableCountView.setPadding(multiDigitPadding, 0, multiDigitPadding, 0);
        } else {
            availableCountView.setPadding(singleDigitPadding, 0, singleDigitPadding, 0);
        }
        maybeCountView.setText(String.valueOf(item.maybeCount));
        if (item.maybeCount > 9) {
            maybeCountView.setPadding(multiDigitPadding, 0, multiDigitPadding, 0);
        } else {
            maybeCountView.setPadding(singleDigitPadding, 0, singleDigitPadding, 0);
        }
        unavailableCountView.setText(String.valueOf(item.unavailableCount));
        if (item.unavailableCount > 9) {
            unavailableCountView.setPadding(multiDigitPadding, 0, multiDigitPadding, 0);
        } else {
            unavailableCountView.setPadding(singleDigitPadding, 0, singleDigitPadding, 0);
        }
        // Ids 1, 2 and 3 map to available, maybe and unavailable. Any other id, including 0, falls
        // back to the unknown label and grey.
        int status = item.availabilityId;
        if (status == 1) {
            setAvailabilityButton.setText(R.string.action_available);
            setAvailabilityButton.setBackgroundColor(ColorResolver.resolve(context, R.color.available));
        } else if (status == 3) {
            setAvailabilityButton.setText(R.string.action_unavailable);
            setAvailabilityButton.setBackgroundColor(ColorResolver.resolve(context, R.color.unavailable));
        } else if (status == 2) {
            setAvailabilityButton.setText(R.string.action_maybe);
            setAvailabilityButton.setBackgroundColor(ColorResolver.resolve(context, R.color.maybe));
        } else {
            setAvailabilityButton.setText(R.string.action_unknown);
            setAvailabilityButton.setBackgroundColor(ColorResolver.resolve(context, R.color.unknownGrey));
        }
        if (item.availabilityEnabled) {
            // 0 is View.VISIBLE. The caption can still be hidden further down if the expiry time
            // has already passed.
            expiryView.setVisibility(0);
            // Kind 0 makes the listener open the set-availability sheet for this item.
            setAvailabilityButton.setOnClickListener(new AvailabilityClickListener(this, item, 0));
            if (item.noExpiry) {
                expiryView.setText(R.string.descr_never_expires);
            } else {
                long expires = item.statusExpires;
                // A zero or negative timestamp is shown as never updated instead of as a
                // countdown.
                if (expires <= 0L) {
                    expiryView.setText(R.string.descr_never_updated);
                } else {
                    long now = Clock.nowSeconds();
                    String remaining;
                    if (expires > 0L) {
                        // Time left until expiry, in the largest whole unit
                        long abs = Math.abs(expires - now);
                        TimeUnit unit = TimeUnit.SECONDS;
                        // Example: with 7,200 seconds left, toDays is 0 and toHours is 2, so the
                        // hour plural is used with 2. Anything under a minute falls through to the
                        // second plural with the raw count. Each count is cast to int for the
                        // plural lookup.
                        long toDays = unit.toDays(abs);
                        if (toDays > 0L) {
                            remaining = AppUtils.quantityString(R.plurals.day_fmt, context, (int) toDays);
                        } else {
                            long toHours = unit.toHours(abs);
                            if (toHours > 0L) {
                                remaining = AppUtils.quantityString(R.plurals.hour_fmt, context, (int) toHours);
                            } else {
                                long toMinutes = unit.toMinutes(abs);
                                remaining = toMinutes > 0L ? AppUtils.quantityString(R.plurals.minute_fmt, context, (int) toMinutes)
                                        : AppUtils.quantityString(R.plurals.second_fmt, context, (int) abs);
                            }
                        }
                    } else {
                        remaining = context.getString(R.string.title_unknown);
                    }
                    // An expiry in the past hides the caption (8 is View.GONE) instead of showing
                    // the elapsed time, even though remaining was computed from the absolute
                    // difference.
                    if (item.statusExpires < Clock.nowSeconds()) {
                        expiryView.setVisibility(8);
                    } else {
                        expiryView.setText(String.format(context.getString(R.string.descr_expires_fmt), remaining));
                    }
                }
            }
            setAvailabilityLayout.setVisibility(0);
        } else {
            // The button row and the caption are hidden together, so neither keeps content from
            // the row this view showed before.
            setAvailabilityLayout.setVisibility(8);
            expiryView.setVisibility(8);
        }
        // A new listener is built on every bind so it carries this row's current position and
        // item.
        holder.itemView.setOnClickListener(new SummaryClickListener(this, tabletLayout, position, item));
    }
}
