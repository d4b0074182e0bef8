package colors;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Colours from resources, for the current theme.
 */
public final class ColorResolver {
    public static int resolve(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
