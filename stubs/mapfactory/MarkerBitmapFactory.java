// Stands in for the Maps SDK's BitmapDescriptorFactory under another name: icons from bitmaps, wrapped here as the stand-in renderer reads them.
package mapfactory;

import android.graphics.Bitmap;

import com.google.android.gms.dynamic.ObjectWrapper;

import mapmodel.MarkerBitmap;

public final class MarkerBitmapFactory {
    private MarkerBitmapFactory() {
    }

    /** The icon showing the bitmap (fromBitmap). */
    public static MarkerBitmap createMarkerBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            throw new NullPointerException("image must not be null");
        }
        return new MarkerBitmap(ObjectWrapper.wrap(bitmap));
    }
}
