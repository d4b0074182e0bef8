// Stands in for Firebase Analytics' internal service object (not served), which holds its runtime.
package app.analytics;

public class AnalyticsService {
    public Object runtime;

    public AnalyticsService(Object runtime) {
        this.runtime = runtime;
    }
}
