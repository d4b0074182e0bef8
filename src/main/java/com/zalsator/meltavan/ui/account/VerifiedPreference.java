/*
 * A plain preference that shows a check icon after its summary when verified is set. Each
 * constructor caches the display density, used to turn 15 dp of icon padding into pixels.
 */
package com.zalsator.meltavan.ui.account;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import org.me.edispatchesapp.R;

public class VerifiedPreference extends Preference {
    public final float density;
    /**
     * Only onBindViewHolder reads this, so the row must be bound again before a change shows.
     */
    public boolean verified = false;

    public VerifiedPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        density = context.getResources().getDisplayMetrics().density;
    }

    public VerifiedPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
    }

    public VerifiedPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public VerifiedPreference(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        TextView view = (TextView) holder.findViewById(android.R.id.summary);

        if (view != null) {
            // Math.round keeps the padding whole, so at density 1.5 it is 22.5 rounded to 23 px.
            view.setCompoundDrawablePadding(Math.round(15 * density));
            // A resource id of 0 clears the end drawable, so an unverified row never keeps an old
            // check.
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, verified ? R.drawable.ic_check : 0, 0);
        }
    }
}
