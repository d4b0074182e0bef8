// Stand-in for the measurement service's event-handler proxy that AppMeasurementDynamiteService passes on; nothing is measured here, so it carries no calls.
package com.google.android.gms.internal.measurement;

public interface p0_2 {
}
