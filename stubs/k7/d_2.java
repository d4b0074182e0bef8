// Stands in for the Maps client's bundle helper under its shortened name: copies the map's own entry between saved-state bundles.
package k7;

import android.os.Bundle;
import android.os.Parcelable;

public final class d_2 {
    private d_2() {
    }

    /** Copies the "MapOptions" entry from one bundle to the other, when both exist and it is there. */
    public static void B(Bundle from, Bundle to) {
        if (from == null || to == null) {
            return;
        }
        Parcelable options = from.getParcelable("MapOptions");
        if (options != null) {
            to.putParcelable("MapOptions", options);
        }
    }
}
