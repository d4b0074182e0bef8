// Stands in for emoji2's TypefaceEmojiSpan made from a TypefaceEmojiRasterizer: hands on to the served TypefaceEmojiSpan.
package app.emoji;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

import androidx.emoji2.text.TypefaceEmojiSpan;

public class EmojiSpan extends ReplacementSpan {
    public final TypefaceEmojiSpan span;

    public EmojiSpan(EmojiMatch match) {
        this.span = new TypefaceEmojiSpan(match.metadata);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return span.getSize(paint, text, start, end, fm);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        span.draw(canvas, text, start, end, x, top, y, bottom, paint);
    }
}
