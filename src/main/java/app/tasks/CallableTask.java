package app.tasks;

import android.content.Context;

import com.zalsator.meltavan.data.models.CallerLocation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.alert.CallerMarkerCallable;
import app.alert.MarkerIconPair;

/**
 * Background work that gives a result. Kind 21 (the only kind callers create) turns a caller's
 * earlier locations into breadcrumb markers: one marker per location, tagged with the location,
 * which is marked as a breadcrumb.
 */
public final class CallableTask implements Callable {
    public final int kind;
    public final List locations;
    public final Context context;

    public CallableTask(int kind, List locations, Context context) {
        this.kind = kind;
        this.locations = locations;
        this.context = context;
    }

    @Override
    public Object call() {
        ArrayList markers = new ArrayList(locations.size());
        for (CallerLocation location : (List<CallerLocation>) locations) {
            MarkerIconPair marker = new MarkerIconPair();
            // Kind 0 of CallerMarkerCallable builds the breadcrumb marker options.
            marker.icon = (l7.e_2) new CallerMarkerCallable(context, location, 0).call();
            location.isBreadcrumb = true;
            marker.tag = location;
            markers.add(marker);
        }
        return markers;
    }
}
