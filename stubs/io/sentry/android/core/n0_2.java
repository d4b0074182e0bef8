// Stands in for Sentry's Installation (the id of this app install, kept in a file) under its shortened name; the served one does the work.
package io.sentry.android.core;

import android.content.Context;

public final class n0_2 {
    private n0_2() {
    }

    /** The install id, read from its file or made and written the first time (id). */
    public static String a(Context context) {
        return Installation.id(context);
    }
}
