// Stands in for Play services' TaskApiCall.Builder under a shrunk name: the call body (d, a RemoteCall run against the API's client) and its method key (c).
package com.google.android.material.bottomsheet;

public final class g_2 {
    /** The call body: a com.google.android.gms.common.api.internal.RemoteCall taking the client and the task's completion source. */
    public Object d;
    /** The method key the call is reported under. */
    public int c;

    public static g_2 b() {
        return new g_2();
    }

    /** Builds the call; a call without a body cannot run. */
    public g_2 a() {
        if (d == null) {
            throw new IllegalArgumentException("execute parameter required");
        }
        return this;
    }
}
