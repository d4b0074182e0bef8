package app.alert;

import android.content.Context;
import android.view.View;

import app.chat.ActionClickListener;

import org.me.edispatchesapp.R;

/**
 * Clicks of the nearby POI screen: kind 0 (the distance chip) opens the distance picker, kind 1
 * (the toolbar's back arrow) leaves the screen.
 */
public final class NearbyPoiClickListener implements View.OnClickListener {
    public final NearbyPoiFragment fragment;
    public final int kind;

    public NearbyPoiClickListener(NearbyPoiFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind != 0) {
            fragment.goBack();
            return;
        }
        // The chip is disabled while the dialog is built.
        view.setEnabled(false);
        Context context = fragment.getContext();
        if (context != null) {
            // The labels follow the units setting, and the picked row is selectedDistanceIndex of
            // the same list.
            String[] labels = fragment.imperialUnits
                    ? NearbyPoiFragment.imperialDistances.stream().map(new DistanceLabelMapper(context, 1)).toArray(new StringArrayFactory(1))
                    : NearbyPoiFragment.metricDistances.stream().map(new DistanceLabelMapper(context, 0)).toArray(new StringArrayFactory(0));
            new f8.b_2(context, 0)
                    .m(labels, fragment.selectedDistanceIndex, new ActionClickListener(fragment, context, 6))
                    .w(R.string.title_distance)
                    .n();
        }
        view.setEnabled(true);
    }
}
