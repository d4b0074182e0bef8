/*
 * Binds the views of an audio alert card, including an optional map that shows a scene marker at
 * the alert's location. The constructor looks up each view, then either sets the inherited map
 * view up with this holder or hides it, depending on the flag passed to the base class.
 * createTileProvider later builds the marker from the holder's stored location.
 */
package com.zalsator.meltavan.ui.dashboard;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.card.MaterialCardView;

import app.dispatch.ui.BaseMapViewHolder;

import org.me.edispatchesapp.R;

import app.helpers.AppUtils;

public final class AudioAlertViewHolder extends BaseMapViewHolder {

    public final TextView org;
    public final TextView time;
    public final TextView date;
    public final TextView detector;
    public final Button respondButton;
    public final Button playButton;
    public final MaterialCardView cardView;

    public AudioAlertViewHolder(View itemView, boolean enabled) {
        super(itemView, enabled);
        org = itemView.findViewById(R.id.card_audio_alert_org);
        time = itemView.findViewById(R.id.card_audio_alert_time);
        date = itemView.findViewById(R.id.card_audio_alert_date);
        // mapView is a field of BaseMapViewHolder and must be set here, before the setup block
        // below reads it.
        mapView = itemView.findViewById(R.id.card_audio_alert_map);
        detector = itemView.findViewById(R.id.card_audio_alert_detector);
        respondButton = itemView.findViewById(R.id.card_audio_alert_respond_button);
        playButton = itemView.findViewById(R.id.card_audio_alert_play_button);
        cardView = itemView.findViewById(R.id.audio_alert_card_view);

        // A layout without a map view skips setup entirely; when maps are disabled the view is set
        // to GONE, so it also takes no layout space.
        if (mapView != null) {
            if (mapEnabled) {
                mapView.b(null);
                mapView.a(this);
            } else {
                mapView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public l7.e_2 createTileProvider(Context context) {
        LatLng latLng = location;
        l7.e_2 wrapper = new l7.e_2();
        wrapper.s(latLng);
        wrapper.t = AppUtils.getBitmapDescriptor(R.drawable.marker_scene, context);
        return wrapper;
    }
}
