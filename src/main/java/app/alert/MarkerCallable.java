/*
 * Wraps one marker-option build as a Callable so it can run off the calling thread. The type
 * decides how data becomes a LatLng. call() then passes that LatLng, with the stored context and
 * map, to MarkerOverlay.buildOptions and returns the MarkerIconPair it produces.
 */
package app.alert;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.zalsator.meltavan.data.models.CallerLocation;
import com.zalsator.meltavan.data.models.ResponderLocation;

import java.util.concurrent.Callable;

import app.dispatch2.MultiTypeWrapper;

public final class MarkerCallable implements Callable {
    public final int type;
    public final MarkerOverlay marker;
    public final Context context;
    public final Object data;
    public final MultiTypeWrapper map;

    public MarkerCallable(MarkerOverlay overlay, Context context, Object data, MultiTypeWrapper map, int type)
    {
        this.type = type;
        marker = overlay;
        this.context = context;
        this.data = data;
        this.map = map;
    }


    @Override
    public Object call()
    {
        MarkerIconPair result;
        // Type 0 expects a CallerMarker with CallerLocation data, type 1 a ResponderMarker with
        // ResponderLocation data, and any other type a LatLng. A mismatched pair throws
        // ClassCastException.
        switch (type)
        {
            case 0:
            {
                CallerMarker markerO = (CallerMarker) marker;
                CallerLocation caller = (CallerLocation) data;
                result = markerO.buildOptions(context, caller.getLatLng(), map);
                break;
            }
            case 1:
            {
                ResponderMarker markerO = (ResponderMarker) marker;
                ResponderLocation responder = (ResponderLocation) data;
                result = markerO.buildOptions(context, responder.getLatLng(), map);
                break;
            }
            default:
            {
                LatLng location = (LatLng) data;
                // buildOptions stores the position and map on the marker, so calling this changes
                // the marker's state as well as returning options.
                result = marker.buildOptions(context, location, map);
                break;
            }
        }
        return result;
    }
}
