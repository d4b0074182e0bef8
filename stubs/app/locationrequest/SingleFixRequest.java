// Stands in for Play services' CurrentLocationRequest: how fresh, precise and soon one fix must be.
package app.locationrequest;

import android.os.WorkSource;

public final class SingleFixRequest {
    public final long maxUpdateAgeMillis;
    public final int granularity;
    public final int priority;
    public final long durationMillis;
    public final boolean bypass;
    public final int throttleBehavior;
    public final WorkSource workSource;
    public final Object impersonation;

    public SingleFixRequest(long maxUpdateAgeMillis, int granularity, int priority, long durationMillis,
                            boolean bypass, int throttleBehavior, WorkSource workSource, Object impersonation) {
        this.maxUpdateAgeMillis = maxUpdateAgeMillis;
        this.granularity = granularity;
        this.priority = Priorities.validate(priority);
        this.durationMillis = durationMillis;
        this.bypass = bypass;
        this.throttleBehavior = throttleBehavior;
        this.workSource = workSource;
        this.impersonation = impersonation;
    }
}
