package app.alert;

import android.content.Context;

import app.maps.internal.ViewUtils;

import java.util.function.Function;

import org.me.edispatchesapp.R;

/**
 * The picker label of a search radius: kind 0 for kilometres (IntKey), any other kind for miles
 * (ImperialDistance), worded as the distance chip words it.
 */
public final class DistanceLabelMapper implements Function<Object, String> {
    public final Context context;
    public final int kind;

    public DistanceLabelMapper(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public String apply(Object distance) {
        if (kind == 0) {
            return ViewUtils.getPluralString(R.plurals.title_distance_metric_chip_fmt, context, ((IntKey) distance).value);
        }
        float miles = ((ImperialDistance) distance).value;
        // Rounding would label half a mile as 1 mile.
        if (miles == 0.5f) {
            return context.getString(R.string.descr_distance_chip_half_imperial);
        }
        return ViewUtils.getPluralString(R.plurals.title_distance_imperial_chip_fmt, context, Math.round(miles));
    }
}
