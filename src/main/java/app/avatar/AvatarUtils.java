package app.avatar;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Colour lookups for avatars, names and icons, resolved against the context's theme.
 */
public final class AvatarUtils {
    private AvatarUtils() {
    }

    /** The packed ARGB value of a colour resource. */
    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    /** A colour resource as HTML text, "#rrggbb" (alpha dropped), for font tags. */
    public static String toHexColor(Context context, int colorRes) {
        return String.format("#%06x", getColor(context, colorRes) & 0xFFFFFF);
    }
}
