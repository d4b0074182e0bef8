// Stands in for ExoPlayer's AnalyticsListener under the name the code uses: a listener the analytics collector hands events to.
package analytics;

public interface CacheEntry {
}
