/*
 * Handles taps on the nearby-points screen. Kind 0 opens a distance picker that lists imperial or
 * metric distances according to the fragment's unit setting. Any other kind reloads the nearby
 * points.
 */
package app.alert;

import android.content.Context;
import android.view.View;

import app.chat.ActionClickListener;

import java.util.ArrayList;

import org.me.edispatchesapp.R;

public final class DistanceDialogClickListener implements View.OnClickListener {
    public final int kind;
    public final NearbyPoiFragment fragment;

    public DistanceDialogClickListener(NearbyPoiFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                NearbyPoiFragment nearbyPoiFragment = this.fragment;
                ArrayList arrayList = NearbyPoiFragment.metricDistances;
                // The view is used without a null check. It is disabled while the picker is built
                // and re-enabled afterwards, even when no context was available and nothing was
                // shown.
                view.setEnabled(false);
                Context context = nearbyPoiFragment.getContext();
                if (context != null) {
                    f8.b_2 materialAlertDialogBuilder = new f8.b_2(context, 0);
                    // Labels come from the imperial or metric distance list, mapped by
                    // DistanceLabelMapper mode 1 or mode 0. selectedDistanceIndex marks the
                    // current entry. The chosen entry goes to ActionClickListener kind 6, together
                    // with this fragment and the context.
                    materialAlertDialogBuilder.m(nearbyPoiFragment.imperialUnits ? (String[]) NearbyPoiFragment.imperialDistances.stream().map(new DistanceLabelMapper(context, 1)).toArray(new StringArrayFactory(1)) : (String[]) NearbyPoiFragment.metricDistances.stream().map(new DistanceLabelMapper(context, 0)).toArray(new StringArrayFactory(0)), nearbyPoiFragment.selectedDistanceIndex, new ActionClickListener(nearbyPoiFragment, context, 6));
                    materialAlertDialogBuilder.w(R.string.title_distance);
                    materialAlertDialogBuilder.n();
                }
                view.setEnabled(true);
                return;
            }
            default: {
                NearbyPoiFragment nearbyPoiFragment2 = this.fragment;
                ArrayList arrayList2 = NearbyPoiFragment.metricDistances;
                nearbyPoiFragment2.loadNearbyPois();
                return;
            }
        }
    }
}
