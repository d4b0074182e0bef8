// Stands in for Sentry's DeviceInfoUtil under its shortened name: a the context it reads; the served DeviceInfoUtil does the work.
package io.sentry.android.core;

import android.content.Context;

public final class i0_2 {
    public final Context a;

    public i0_2(Context context) {
        this.a = context;
    }

    /** The shared device-info reader for the context and options (getInstance). */
    public static DeviceInfoUtil c(Context context, SentryAndroidOptions options) {
        return DeviceInfoUtil.getInstance(context, options);
    }
}
