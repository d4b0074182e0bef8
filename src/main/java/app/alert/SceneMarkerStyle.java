/*
 * Styles the scene marker on the map. With a compass direction it builds a scene icon, tinted with
 * the scene colour, for that direction. With NONE it uses the static marker drawable. The anchor
 * values set where the marker and its info window attach.
 */
package app.alert;

import android.content.Context;

import mapmodel.MarkerBitmap;
import app.map.markers.MarkerBitmapFactory;
import app.helpers.AppUtils;

import org.me.edispatchesapp.R;

public final class SceneMarkerStyle extends MarkerOverlay {
    @Override
    public final MarkerBitmap createIcon(Context context, CompassDirection direction) {
        // Every direction except NONE builds a fresh bitmap on each call, while NONE reuses the
        // drawable resource.
        if (direction != CompassDirection.NONE) {
            return MarkerBitmapFactory.fromBitmap(MarkerBitmapFactory.createDrawableIcon(context, R.drawable.ic_scene, R.color.scene, direction));
        }
        return AppUtils.getBitmapDescriptor(R.drawable.marker_scene, context);
    }

    @Override
    public final float getAnchorX() {
        return 1.0F;
    }

    @Override
    public final float getInfoAnchorX() {
        return 200.0F;
    }

    @Override
    public final float getInfoWindowAnchorY() {
        return 100.0F;
    }
}
