/*
 * Draws a scrolling waveform of recorded audio. setAudio reduces each batch of input values to
 * block means, writes them into a ring buffer with one slot per horizontal pixel, and invalidates.
 * onDraw turns the buffered values into line segments, a cursor and a zero line. Both buffers are
 * allocated in onDraw, so audio is dropped until the view has drawn once. writeIndex, wrapped and
 * wrapCount are shared by both methods and decide where drawing starts and how many points are
 * drawn.
 */
package com.zalsator.meltavan.ui.messaging;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import app.avatar.AvatarUtils;

import app.messaging.AudioRecording;

import app.maps.MapAttributes;

import com.bumptech.glide.d_2;

import org.me.edispatchesapp.R;

public class AudioVisualizerView extends View {
    /**
     * Reset to the view size on every draw; xForIndex and yForSample scale into it.
     */
    public final Rect bounds = new Rect();

    public final Paint baselinePaint = new Paint();
    public final Paint waveformPaint = new Paint();
    public final Paint cursorPaint = new Paint();

    /**
     * Slot in samples that the next value goes to; it can equal viewWidth between a filling write
     * and the next call, when it resets to 0.
     */
    public int writeIndex = 0;
    public int wrapCount = 0;
    /**
     * Once the buffer has filled for the first time, this stays true.
     */
    public boolean wrapped = false;

    public int viewWidth;

    /**
     * Ring buffer of averaged values, one per pixel column; a new array starts zeroed, which draws
     * as the zero level.
     */
    public short[] samples;
    /**
     * Four floats per segment (x0, y0, x1, y1), in the layout Canvas.drawLines expects.
     */
    public float[] linePoints;

    public AudioVisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Each paint takes its color from the styled attribute at the given index, or from the
        // default passed in when the attribute is absent.
        TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(attrs, MapAttributes.audioVisualizerView, 0, 0);
        try {
            cursorPaint.setColor(styledAttributes.getColor(2, d_2.h(this, R.attr.colorOnSurface)));
            waveformPaint.setColor(styledAttributes.getColor(0, AvatarUtils.getColor(context, R.color.red_persimmon)));
            baselinePaint.setColor(styledAttributes.getColor(1, d_2.h(this, R.attr.colorOnPrimary)));
        } finally {
            // Recycled in finally so the TypedArray is released even if reading a color throws.
            styledAttributes.recycle();
        }

        // Only the cursor gets an explicit stroke width; the other paints keep their defaults.
        cursorPaint.setStrokeWidth(2);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int w = getWidth();
        int h = getHeight();
        bounds.set(0, 0, w, h);

        viewWidth = getWidth();

        // The buffers are sized from the width and are reallocated when the width outgrows them.
        if (linePoints == null || linePoints.length < viewWidth * 4) {
            linePoints = new float[viewWidth * 4];
        }
        if (samples == null || samples.length < viewWidth) {
            samples = new short[viewWidth];
        }
        // Both counters start at 0, so nothing is drawn before the first value is written.
        if (wrapCount != writeIndex) {
            int size = getDataSize();
            // After a wrap, the newest viewWidth - 1 values are drawn, oldest first.
            int start = wrapped ? writeIndex + 1 : 0;
            // Example: before a wrap with writeIndex 3, size is 3 and the loop makes segments 0-1
            // and 1-2; after a wrap with viewWidth 5 and writeIndex 2, start is 3 and the segments
            // join slots 3-4, 4-0 and 0-1.
            for (int i = 0; i < size - 1; i++) {
                int sampleIndex = (start + i) % viewWidth;
                int nextSampleIndex = (start + i + 1) % viewWidth;
                linePoints[i * 4] = xForIndex(i);
                linePoints[i * 4 + 1] = yForSample(samples[sampleIndex]);
                linePoints[i * 4 + 2] = xForIndex(i + 1);
                linePoints[i * 4 + 3] = yForSample(samples[nextSampleIndex]);
            }

            canvas.drawLines(linePoints, waveformPaint);

            if (size < viewWidth - 2) {
                float x = xForIndex(size + 1);
                // The cursor is a centered vertical mark one fifth of the view height, just past
                // the last point; with height 100 it runs from y 40 to y 60.
                float cursorSize = bounds.height() / 2f / 5f;
                float cursorY = bounds.height() / 2f;
                canvas.drawLine(x, cursorY - cursorSize, x, cursorY + cursorSize, cursorPaint);
            }

            if (size < viewWidth - 4) {
                // The rest of the width, from the cursor to the right edge, gets a flat line at
                // the zero level.
                canvas.drawLine(xForIndex(size + 1), yForSample((short) 0), xForIndex(viewWidth), yForSample((short) 0), baselinePaint);
            }
        }
    }

    public void setAudio(AudioRecording samples) {
        // samples is only allocated in onDraw, so values that arrive before the first draw are
        // discarded.
        if (this.samples == null) {
            return;
        }

        // Simple downsampling: average sets of values
        int value;
        // Each stored value is the mean of 100 input values. A trailing partial block is dropped,
        // so 1000 inputs give 10 points and fewer than 100 give none.
        int averageSize = 100;
        for (int offset = 0; offset <= samples.values.length - averageSize; offset += averageSize) {
            // Once the buffer is full, writing restarts at 0. From then on wrapCount advances with
            // every write, so it stays apart from writeIndex.
            if (writeIndex >= viewWidth) {
                writeIndex = 0;
                wrapped = true;
                wrapCount++;
            }

            value = 0;
            for (int i = 0; i < averageSize; i++) {
                value += samples.values[offset + i];
            }
            // The sum is an int, and integer division truncates toward zero, so a mean of -2.5 is
            // stored as -2.
            value /= averageSize;

            this.samples[writeIndex++] = (short) value;

            if (wrapped) {
                wrapCount++;
            }
        }

        invalidate();
    }

    public final float xForIndex(int index) {
        // Index 0 maps to the left edge and viewWidth - 1 to the right edge; with width 201 and
        // viewWidth 201, index 100 gives 100.5.
        return (float) bounds.width() * index / (viewWidth - 1);
    }

    /**
     * Zero maps to the vertical middle, positive values go up and negative values go down; with
     * height 100, 16384 gives about 25.
     */
    public final float yForSample(short value) {
        float vCenter = bounds.height() / 2f;
        float percent = value / (float) Short.MAX_VALUE;

        return vCenter - percent * vCenter;
    }

    private int getDataSize() {
        // Before the first wrap the count is the number of values written so far; after it, the
        // slot at writeIndex, which holds the oldest value, is left out.
        return wrapped ? viewWidth - 1 : writeIndex;
    }
}
