package com.zalsator.meltavan.ui.availability;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.me.edispatchesapp.R;

/**
 * A member row of the availabilities list: the availability icon, the member's name, when the
 * availability was last updated and the request button.
 */
public final class AvailabilityViewHolder extends RecyclerView.ViewHolder {
    public final ImageView iconView;
    public final TextView memberNameView;
    public final TextView lastUpdatedView;
    public final TextView requestButton;

    public AvailabilityViewHolder(View itemView) {
        super(itemView);
        iconView = itemView.findViewById(R.id.iv_availability_icon);
        memberNameView = itemView.findViewById(R.id.tv_availability_member_name);
        lastUpdatedView = itemView.findViewById(R.id.tv_availability_last_updated);
        requestButton = itemView.findViewById(R.id.tv_availability_request_button);
    }
}
