/*
 * Looks up the subscriber name text and the notification switch once for an on-duty row, so
 * MultiListAdapter in mode 0 can bind them on each reuse without searching the view again.
 */
package com.zalsator.meltavan.ui.availability;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.materialswitch.MaterialSwitch;

import org.me.edispatchesapp.R;

public final class OnDutyViewHolder extends RecyclerView.ViewHolder {
    public final TextView name;
    public final MaterialSwitch notificationSwitch;

    public OnDutyViewHolder(@NonNull final View itemView) {
        super(itemView);
        this.name = (TextView) itemView.findViewById(R.id.tv_subscriber_name);
        this.notificationSwitch = (MaterialSwitch) itemView.findViewById(R.id.ms_notification);
    }
}
