package app.chat;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

import org.me.edispatchesapp.R;

/**
 * Chat helpers keyed on Matrix ids: each user or room id always gets the same colour from a small
 * palette, and message HTML is turned into styled text.
 */
public final class IdUtils {
    private static final int[] PALETTE = {
            R.color.blue_cornflower, R.color.red_persimmon, R.color.checkbox_green, R.color.mutcdOrange,
            R.color.mutcdBrown, R.color.stormShelterBlue, R.color.meltavan_red, R.color.mutcdBlue,
    };

    private IdUtils() {
    }

    /** The colour resource for an id; a null id gets the first colour. */
    public static int colorResForId(String id) {
        int hash = id == null ? 0 : id.hashCode();
        return PALETTE[Math.floorMod(hash, PALETTE.length)];
    }

    /** Message HTML (Matrix formatted_body) as styled text; null stays null. */
    public static Spanned parseHtml(String html) {
        if (html == null) {
            return null;
        }
        return Build.VERSION.SDK_INT >= 24 ? Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT) : Html.fromHtml(html);
    }
}
