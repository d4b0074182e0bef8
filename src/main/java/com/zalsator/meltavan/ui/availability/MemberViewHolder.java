/*
 * Caches the icon, member name, last-updated text and request button of one member row. Each view
 * is looked up by ID once, when the holder is created.
 */
package com.zalsator.meltavan.ui.availability;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.me.edispatchesapp.R;

public final class MemberViewHolder extends RecyclerView.ViewHolder {
    public final ImageView iconView;
    public final TextView memberNameView;
    public final TextView lastUpdatedView;
    public final TextView requestButton;

    public MemberViewHolder(View itemView) {
        super(itemView);
        this.iconView = (ImageView) itemView.findViewById(R.id.iv_availability_icon);
        this.memberNameView = (TextView) itemView.findViewById(R.id.tv_availability_member_name);
        this.lastUpdatedView = (TextView) itemView.findViewById(R.id.tv_availability_last_updated);
        this.requestButton = (TextView) itemView.findViewById(R.id.tv_availability_request_button);
    }
}
