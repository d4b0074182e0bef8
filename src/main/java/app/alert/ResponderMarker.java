/*
 * Draws a responder's marker as a white circle with a coloured ring and the responder's initials.
 * When pinned to an edge, a strip of textSize is added on that side, and
 * MarkerBitmapFactory.drawDirectionArrow draws into the same canvas. All sizes scale by screen
 * density, so icons keep the same physical size. Anchor values are constants used by
 * MarkerOverlay.
 */
package app.alert;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.zalsator.meltavan.data.models.Responder;

import mapmodel.MarkerBitmap;
import app.map.markers.MarkerBitmapFactory;

public final class ResponderMarker extends MarkerOverlay
{

    public Responder responder;


    @Override
    public MarkerBitmap createIcon(Context context, CompassDirection point)
    {
        // Each call draws a new bitmap; nothing is cached between directions.
        MarkerBitmap descriptor = null;
        if (point != CompassDirection.NONE)
        {
            Responder responder = this.responder;
            String letter = responder.getInitials();
            int color = responder.getColor(context);

            // With density 2, size is 44, textSize 20, arrowSize 14, strokeWidth 4, and the oval
            // spans 2 to 42, so the stroke, centred on its edge, stays inside the bitmap.
            float density = context.getResources().getDisplayMetrics().density;
            float size = density * 22.0f;
            float textSize = density * 10.0f;
            float arrowSize = density * 7.0f;
            float strokeWidth = density * 2.0f;
            float offset = strokeWidth / 2.0f;
            float end = size - offset;
            float width = size;
            float height = size;
            float left = offset;
            float top = offset;
            float right = end;
            float bottom = end;
            // NORTH and WEST shift the oval by textSize to leave the strip before it. EAST and
            // SOUTH only enlarge the bitmap, so the strip falls after the oval. With density 2,
            // NORTH gives a 44 by 64 bitmap with the oval from 22 to 62 vertically.
            switch (point)
            {
                case NORTH:
                    top += textSize;
                    bottom += textSize;
                    height = size + textSize;
                    width = size;
                    break;

                case EAST:
                    height = size;
                    width = size + textSize;
                    break;

                case WEST:
                    left += textSize;
                    right += textSize;
                    width = size + textSize;
                    height = size;
                    break;

                case SOUTH:
                    height = size + textSize;
                    width = size;
                    break;
            }

            // Width and height are rounded to whole pixels here; the oval and text positions stay
            // fractional.
            Bitmap bitmap = Bitmap.createBitmap(Math.round(width), Math.round(height), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xffffffff);
            RectF rectF = new RectF(left, top, right, bottom);
            canvas.drawOval(rectF, paint);
            paint.setColor(color);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            canvas.drawOval(rectF, paint);
            paint.setStrokeWidth(density * 1.0f);
            paint.setTextSize(textSize);
            Rect rect = new Rect();
            // The clip bounds of a new canvas are the whole bitmap. The rect is reused right after
            // for the text bounds, so width and height are read first.
            canvas.getClipBounds(rect);
            int bonds = rect.width();
            int cHeight = rect.height();
            paint.setTextAlign(Paint.Align.LEFT);
            paint.getTextBounds(letter, 0, letter.length(), rect);
            // Centres the glyphs' bounding box on the canvas rather than on the text origin;
            // subtracting rect.left and rect.bottom removes the glyph offsets from that origin.
            float x = bonds / 2f - rect.width() / 2f - rect.left;
            float y = cHeight / 2f + rect.height() / 2f - rect.bottom;
            // The canvas centre lies half a strip away from the oval centre, so the text moves by
            // textSize / 2 toward the oval. For example, with density 2 on NORTH, the canvas
            // centre is 32 and the oval centre is (22 + 62) / 2 = 42, so 10 is added.
            switch (point)
            {
                case NORTH:
                    y += textSize / 2f;
                    break;

                case SOUTH:
                    y -= textSize / 2f;
                    break;

                case WEST:
                    x += textSize / 2f;
                    break;

                case EAST:
                    x -= textSize / 2f;
                    break;
            }

            canvas.drawText(letter, x, y, paint);
            // The arrow gets the direction, stroke width, arrow size, strip size and circle size
            // used for the layout above.
            MarkerBitmapFactory.drawDirectionArrow(canvas, paint, point, strokeWidth, arrowSize, textSize,
                size);
            descriptor = MarkerBitmapFactory.fromBitmap(bitmap);
        }
        else
        {
            Responder responder = this.responder;
            String letter = responder.getInitials();
            int color = responder.getColor(context);
            float density = context.getResources().getDisplayMetrics().density;
            // The in-view icon is a square of 28 density units, rounded to whole pixels. For
            // example, with density 2 it is 56 pixels with a 4 pixel ring and the oval from 2 to
            // 54.
            float size = Math.round(28.0f * density);
            Bitmap bitmap = Bitmap.createBitmap((int) size, (int) size, Bitmap.Config.ARGB_8888);
            float roundDensity = Math.round(density * 2.0f);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xffffffff);
            float offset = roundDensity / 2.0f;
            float end = size - offset;
            RectF rectF = new RectF(offset, offset, end, end);
            canvas.drawOval(rectF, paint);
            paint.setColor(color);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(roundDensity);
            canvas.drawOval(rectF, paint);
            paint.setStrokeWidth(density * 1.0f);
            paint.setTextSize(density * 10.0f);
            Rect rect = new Rect();
            canvas.getClipBounds(rect);
            int bonds = rect.width();
            int cHeight = rect.height();
            paint.setTextAlign(Paint.Align.LEFT);
            paint.getTextBounds(letter, 0, letter.length(), rect);
            // Uses the same glyph-centring formula as the directional icon, with no strip offset
            // because the circle fills the bitmap.
            canvas.drawText(letter, bonds / 2f - rect.width() / 2f - rect.left,
                cHeight / 2f + rect.height() / 2f - rect.bottom,
                paint);
            descriptor = MarkerBitmapFactory.fromBitmap(bitmap);
        }

        return descriptor;
    }

    /**
     * With NONE, getAnchorOffsets turns this into (0.0, 0.5), anchoring the in-view icon at its
     * left middle.
     */
    @Override
    public float getAnchorX()
    {
        return 0.0f;
    }


    @Override
    public float getInfoWindowAnchorY()
    {
        return 199f;
    }

    @Override
    public float getInfoAnchorX()
    {
        return 101.0f;
    }
}
