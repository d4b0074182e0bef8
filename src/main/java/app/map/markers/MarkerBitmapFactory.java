package app.map.markers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import app.alert.CompassDirection;
import mapmodel.MarkerBitmap;

/**
 * Marker icons for the alert map's edge markers: a circle holding a tinted icon, with an arrow on
 * the side that faces the marker's real position.
 */
public final class MarkerBitmapFactory {
    private MarkerBitmapFactory() {
    }

    /** The bitmap as a marker icon. */
    public static MarkerBitmap fromBitmap(Bitmap bitmap) {
        return mapfactory.MarkerBitmapFactory.createMarkerBitmap(bitmap);
    }

    /**
     * A 22 dp circle, white inside and stroked in the colour, holding the drawable tinted in the
     * colour; a 10 dp strip on the direction's side carries the arrow, as ResponderMarker draws it.
     */
    public static Bitmap createDrawableIcon(Context context, int drawableRes, int colorRes, CompassDirection direction) {
        int color = ContextCompat.getColor(context, colorRes);
        float density = context.getResources().getDisplayMetrics().density;
        float size = density * 22.0f;
        float stripSize = density * 10.0f;
        float arrowSize = density * 7.0f;
        float strokeWidth = density * 2.0f;
        float offset = strokeWidth / 2.0f;
        float left = offset;
        float top = offset;
        float width = size;
        float height = size;
        switch (direction) {
            case NORTH:
                top += stripSize;
                height += stripSize;
                break;
            case SOUTH:
                height += stripSize;
                break;
            case WEST:
                left += stripSize;
                width += stripSize;
                break;
            case EAST:
                width += stripSize;
                break;
            default:
                break;
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.round(width), Math.round(height), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xffffffff);
        RectF circle = new RectF(left, top, left + size - strokeWidth, top + size - strokeWidth);
        canvas.drawOval(circle, paint);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawOval(circle, paint);

        Drawable drawable = AppCompatResources.getDrawable(context, drawableRes);
        if (drawable != null) {
            drawable = drawable.mutate();
            drawable.setTint(color);
            // The icon fills the middle half of the circle.
            float inset = size / 4.0f;
            drawable.setBounds(Math.round(left - offset + inset), Math.round(top - offset + inset),
                    Math.round(left - offset + size - inset), Math.round(top - offset + size - inset));
            drawable.draw(canvas);
        }
        drawDirectionArrow(canvas, paint, direction, strokeWidth, arrowSize, stripSize, size);
        return bitmap;
    }

    /**
     * Fills a triangle in the strip beside the circle, pointing away from it toward the direction:
     * its base touches the circle and its tip lies at the bitmap's edge. NONE draws nothing.
     */
    public static void drawDirectionArrow(Canvas canvas, Paint paint, CompassDirection direction, float strokeWidth,
            float arrowSize, float stripSize, float size) {
        float middle = size / 2.0f;
        float tipInset = strokeWidth / 2.0f;
        Path path = new Path();
        switch (direction) {
            case NORTH:
                path.moveTo(middle, tipInset);
                path.lineTo(middle - arrowSize, stripSize + strokeWidth);
                path.lineTo(middle + arrowSize, stripSize + strokeWidth);
                break;
            case SOUTH:
                path.moveTo(middle, size + stripSize - tipInset);
                path.lineTo(middle - arrowSize, size - strokeWidth);
                path.lineTo(middle + arrowSize, size - strokeWidth);
                break;
            case WEST:
                path.moveTo(tipInset, middle);
                path.lineTo(stripSize + strokeWidth, middle - arrowSize);
                path.lineTo(stripSize + strokeWidth, middle + arrowSize);
                break;
            case EAST:
                path.moveTo(size + stripSize - tipInset, middle);
                path.lineTo(size - strokeWidth, middle - arrowSize);
                path.lineTo(size - strokeWidth, middle + arrowSize);
                break;
            default:
                return;
        }
        path.close();
        Paint.Style style = paint.getStyle();
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, paint);
        paint.setStyle(style);
    }
}
