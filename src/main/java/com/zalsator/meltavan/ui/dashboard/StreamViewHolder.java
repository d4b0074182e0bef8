/*
 * Holds one stream card's views: organisation, summary and users text, play and change buttons,
 * and the card itself. Each view is looked up once by id when the holder is created, so the
 * adapter can bind them again on every reuse without searching the layout.
 */
package com.zalsator.meltavan.ui.dashboard;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import org.me.edispatchesapp.R;

public final class StreamViewHolder extends RecyclerView.ViewHolder {

    public final TextView org;
    public final TextView summary;
    public final TextView users;
    public final Button playButton;
    public final Button changeButton;
    public final MaterialCardView cardView;

    public StreamViewHolder(View itemView) {
        super(itemView);
        org = itemView.findViewById(R.id.card_stream_org);
        summary = itemView.findViewById(R.id.card_stream_summary);
        users = itemView.findViewById(R.id.card_stream_users);
        playButton = itemView.findViewById(R.id.card_stream_play_button);
        changeButton = itemView.findViewById(R.id.card_stream_change_button);
        cardView = itemView.findViewById(R.id.stream_card_view);
    }
}
