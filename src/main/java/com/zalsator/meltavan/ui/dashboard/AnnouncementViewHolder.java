/*
 * Keeps direct references to one announcement row's views: a header with arrow, icon, heading and
 * time, an expanded section with title and body, and two buttons. The adapter can then bind the
 * text and icons and toggle the expanded section without searching the layout again on each bind.
 */
package com.zalsator.meltavan.ui.dashboard;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import org.me.edispatchesapp.R;

public final class AnnouncementViewHolder extends RecyclerView.ViewHolder {

    public final ImageView down;
    public final ImageView icon;
    public final TextView header;
    public final TextView time;
    public final ConstraintLayout expanded;
    public final TextView title;
    public final TextView body;
    public final MaterialButton startButton;
    public final MaterialButton endButton;
    public final LinearLayout headerLayout;

    /**
     * Each lookup uses the generic findViewById, so the field's declared type decides the cast: a
     * view of another type under that id fails with ClassCastException here, and a missing id
     * leaves the field null.
     */
    public AnnouncementViewHolder(View itemView) {
        super(itemView);
        down = itemView.findViewById(R.id.iv_announcement_down);
        icon = itemView.findViewById(R.id.iv_announcement_icon);
        header = itemView.findViewById(R.id.tv_announcement_header);
        time = itemView.findViewById(R.id.tv_announcement_time);
        expanded = itemView.findViewById(R.id.ll_announcement_expanded);
        title = itemView.findViewById(R.id.tv_announcement_title);
        body = itemView.findViewById(R.id.tv_announcement_body);
        startButton = itemView.findViewById(R.id.mb_announcement_start);
        endButton = itemView.findViewById(R.id.mb_announcement_end);
        headerLayout = itemView.findViewById(R.id.ll_announcement_header);
    }
}
