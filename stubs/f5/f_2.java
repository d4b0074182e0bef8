// Stands in for Google datatransport's StorageMetrics (not served) under its shortened name: the store's current and maximum size in bytes.
package f5;

public final class f_2 {
    public final long a;
    public final long b;

    public f_2(long currentCacheSizeBytes, long maxCacheSizeBytes) {
        this.a = currentCacheSizeBytes;
        this.b = maxCacheSizeBytes;
    }
}
