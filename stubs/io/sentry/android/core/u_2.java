// Stands in for Sentry's AnrV2EventProcessor under its shortened name: q the context it reads.
package io.sentry.android.core;

import android.content.Context;

public final class u_2 {
    public final Context q;

    public u_2(Context context) {
        this.q = context;
    }
}
