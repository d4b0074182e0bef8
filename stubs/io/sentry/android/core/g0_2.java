// Stands in for Sentry's DefaultAndroidEventProcessor under its shortened name: q the context it reads.
package io.sentry.android.core;

import android.content.Context;

public final class g0_2 {
    public final Context q;

    public g0_2(Context context) {
        this.q = context;
    }
}
