/*
 * Binds the views of a CAD alert card: organisation, time, date, address, a respond button and an
 * optional map. It follows the same pattern as the audio card. The constructor sets the inherited
 * map view up with this holder when maps are enabled and hides it otherwise, and the scene marker
 * is built from the stored location on demand.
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

public final class CadAlertViewHolder extends BaseMapViewHolder {

    public final TextView org;
    public final TextView time;
    public final TextView date;
    public final TextView address;
    public final Button respondButton;
    public final MaterialCardView cardView;

    public CadAlertViewHolder(View itemView, boolean enabled) {
        super(itemView, enabled);
        org = itemView.findViewById(R.id.card_cad_alert_org);
        time = itemView.findViewById(R.id.card_cad_alert_time);
        date = itemView.findViewById(R.id.card_cad_alert_date);
        // Assigned before the setup block below, which reads this inherited field.
        mapView = itemView.findViewById(R.id.card_cad_alert_map);
        address = itemView.findViewById(R.id.card_cad_alert_address);
        respondButton = itemView.findViewById(R.id.card_cad_alert_respond_button);
        cardView = itemView.findViewById(R.id.cad_alert_card_view);

        // A layout with no map view skips setup; a disabled map is set to GONE, so it takes no
        // space in the card.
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
