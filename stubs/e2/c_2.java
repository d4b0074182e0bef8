// Stands in for material's SurfaceColors lookup under a shortened name; the served SurfaceColors gives the colour.
package e2;

import android.content.Context;

import com.google.android.material.elevation.SurfaceColors;

public final class c_2 {
    private c_2() {
    }

    /** The theme's surface colour at the elevation level (0 to 5). */
    public static int a(int level, Context context) {
        return SurfaceColors.values()[level].getColor(context);
    }
}
