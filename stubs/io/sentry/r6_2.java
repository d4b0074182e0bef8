// Stands in for Sentry's TransactionOptions under its shortened name: h the idle timeout in ms (or null), g whether to wait for children,
// j the activity frame-metrics callback run when the transaction finishes (or null).
package io.sentry;

public final class r6_2 {
    public final Long h;
    public final boolean g;
    public j j;

    public r6_2(TransactionOptions options) {
        this.h = options.getIdleTimeout();
        this.g = options.isWaitForChildren();
    }

    /** What the frame-metrics callback captured: q the lifecycle integration, r a weak reference to the activity, s the activity's name. */
    public static final class j {
        public final Object q;
        public final Object r;
        public final Object s;
        /** The served frames tracker the integration was built with (or null). */
        public io.sentry.android.core.ActivityFramesTracker tracker;

        public j(Object integration, Object activityReference, String activityName) {
            this.q = integration;
            this.r = activityReference;
            this.s = activityName;
        }
    }
}
