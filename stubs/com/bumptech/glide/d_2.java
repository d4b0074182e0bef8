// Stands in for Material's MaterialColors and two small helpers of the shrunk build (byte concatenation, the current time).
package com.bumptech.glide;

import android.content.Context;
import android.view.View;

import com.google.android.material.color.MaterialColors;

import java.io.ByteArrayOutputStream;
import java.util.Date;

public final class d_2 {
    /** The theme colour of the attribute, or the default when the theme does not set it. */
    public static int g(int attr, Context context, int defaultColor) {
        return MaterialColors.getColor(context, attr, defaultColor);
    }

    /** The theme colour of the attribute from the view's context; fails when the theme lacks it. */
    public static int h(View view, int attr) {
        return MaterialColors.getColor(view, attr);
    }

    /** The overlay colour at the given alpha, laid over the background colour. */
    public static int t(int background, float alpha, int overlay) {
        return MaterialColors.layer(background, overlay, alpha);
    }

    /** The arrays joined in order; a null array counts as empty. */
    public static byte[] e(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) if (part != null) out.write(part, 0, part.length);
        return out.toByteArray();
    }

    /** The current time. */
    public static Date k() {
        return new Date();
    }
}
