// Stand-in for Google Play services' measurement service (what Firebase Analytics reports to); it records nothing.
package com.google.android.gms.measurement.internal;

import android.os.Binder;

public final class AppMeasurementDynamiteService extends Binder {
}
