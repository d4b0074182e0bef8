/*
 * Styles the map marker for a scene: it picks the marker icon by compass direction and fixes the
 * anchor offsets.
 */
package app.alert;

import android.content.Context;

import app.mapmodel.MarkerBitmap;
import app.markers.MarkerBitmapFactory;
import app.helpers.AppUtils;

import org.me.edispatchesapp.R;

public final class SceneMarkerStyle extends MarkerOverlay {
    @Override
    public final MarkerBitmap createIcon(Context context, CompassDirection direction) {
        // Any direction except NONE draws the scene icon tinted with the scene colour for that
        // direction; NONE uses the static scene marker drawable.
        if (direction != CompassDirection.NONE) {
            return MarkerBitmapFactory.toMarkerBitmap(MarkerBitmapFactory.createBitmap(context, R.drawable.ic_scene, R.color.scene, direction));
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
    public final float getInfoAnchorY() {
        return 100.0F;
    }
}
