/*
 * Holds the subviews of one alert card so the dashboard adapter can fill in an alert's image,
 * organisation, date, time and description without repeating lookups. Each view is resolved once
 * in the constructor from the inflated item layout.
 */
package com.zalsator.meltavan.ui.dashboard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import org.me.edispatchesapp.R;

public final class AlertViewHolder extends RecyclerView.ViewHolder {
    public final ImageView alertTypeImage;
    public final TextView orgText;
    public final TextView date;
    public final TextView time;
    public final TextView description;
    public final MaterialCardView cardView;

    public AlertViewHolder(View itemView) {
        super(itemView);
        this.alertTypeImage = (ImageView) itemView.findViewById(R.id.alertTypeImage);
        this.orgText = (TextView) itemView.findViewById(R.id.org_text);
        this.date = (TextView) itemView.findViewById(R.id.date);
        // This id comes from a library's resource class instead of the app's R, so the layout must
        // use that id for the lookup to return a view rather than null.
        this.time = (TextView) itemView.findViewById(zendesk.core.R.id.time);
        this.description = (TextView) itemView.findViewById(R.id.description);
        this.cardView = (MaterialCardView) itemView.findViewById(R.id.alert_card_view);
    }
}
