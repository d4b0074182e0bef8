/*
 * Supplies the caller's marker for the edge-clamping logic in MarkerOverlay. When the caller is
 * clamped to a screen edge, the icon is built from ic_caller in the caller colour for that
 * direction; in view, it is the fixed marker_caller drawable. The tag is the CallerLocation, and
 * the anchor values are constants.
 */
package app.alert;

import android.content.Context;
import android.graphics.Bitmap;

import com.zalsator.meltavan.data.models.CallerLocation;

import org.me.edispatchesapp.R;

import mapmodel.MarkerBitmap;
import app.map.markers.MarkerBitmapFactory;
import app.helpers.AppUtils;

public final class CallerMarker extends MarkerOverlay
{
    public CallerLocation caller;

    @Override
    public MarkerBitmap createIcon(Context context, CompassDirection direction)
    {
        if (direction != CompassDirection.NONE)
        {
            Bitmap base = MarkerBitmapFactory.createDrawableIcon(
                context,
                R.drawable.ic_caller,
                R.color.caller,
                direction);

            return MarkerBitmapFactory.fromBitmap(base);
        }
        else
            return AppUtils.getBitmapDescriptor(R.drawable.marker_caller, context);
    }

    @Override
    public Object getTag()
    {
        return caller;
    }

    /**
     * Centres the in-view icon horizontally; getAnchorOffsets pairs this 0.5 with a vertical 0.5
     * for CompassDirection.NONE.
     */
    @Override
    public float getAnchorX()
    {
        return 0.5f;
    }

    @Override
    public float getInfoWindowAnchorY()
    {
        return 210.0f;
    }

    @Override
    public float getInfoAnchorX()
    {
        return 110.0f;
    }
}
