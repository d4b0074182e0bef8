// Stands in for androidx core's ContextCompat under its shortened name; hands on to the served one.
package e0;

import android.content.Context;

public final class b_2 {
    private b_2() {
    }

    /** The colour of the resource in the context's theme (getColor). */
    public static int a(Context context, int colorRes) {
        return androidx.core.content.ContextCompat.getColor(context, colorRes);
    }
}
