/*
 * Builds a new marker options object for one caller location on each call. The marker sits at the
 * location's LatLng and uses a bitmap loaded through AppUtils. The kind given at construction
 * picks the variant: 0 gives the breadcrumb drawable, and any other value gives the main caller
 * drawable.
 */
package app.alert;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.zalsator.meltavan.data.models.CallerLocation;

import app.helpers.AppUtils;

import java.util.concurrent.Callable;

import org.me.edispatchesapp.R;

public final class CallerMarkerCallable implements Callable {

    public final Context context;

    public final CallerLocation data;

    public final int kind;

    public CallerMarkerCallable(Context context, CallerLocation data, int kind) {
        this.kind = kind;
        this.context = context;
        this.data = data;
    }

    @Override
    public Object call() {
        switch (kind) {
            case 0: {
                LatLng position = data.getLatLng();

                l7.e_2 options = new l7.e_2();

                options.setPosition(position);

                options.t = AppUtils.getBitmapDescriptor(

                    R.drawable.marker_caller_breadcrumb,

                    context
                );

                // Both variants set u and v to 0.5; they differ only in the drawable and in D.
                options.u = 0.5f;

                options.v = 0.5f;

                options.D = 99f;

                return options;
            }


            default: {
                LatLng position = data.getLatLng();

                l7.e_2 options = new l7.e_2();

                options.setPosition(position);

                options.t = AppUtils.getBitmapDescriptor(R.drawable.marker_caller, context);

                options.u = 0.5f;

                options.v = 0.5f;

                // D is 110 here against 99 for the breadcrumb variant, so the two variants never
                // share a D value.
                options.D = 110f;

                return options;
            }
        }
    }
}
