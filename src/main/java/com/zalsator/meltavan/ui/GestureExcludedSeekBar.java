package com.zalsator.meltavan.ui;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import java.util.Collections;

public class GestureExcludedSeekBar extends AppCompatSeekBar {

    public Rect exclusionRect;

    public GestureExcludedSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // System gesture exclusion exists only from Android 10 (Q); older versions skip it.
        if (changed && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Rebuild and resend the rect only when none exists yet or its size no longer matches
            // the view's width by height.
            int w = r - l, h = b - t;
            if (exclusionRect == null || exclusionRect.width() != w || exclusionRect.height() != h) {
                exclusionRect = new Rect(0, 0, w, h);
                setSystemGestureExclusionRects(Collections.singletonList(exclusionRect));
            }
        }
    }

}
