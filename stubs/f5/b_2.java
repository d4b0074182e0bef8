// Stands in for Google datatransport's GlobalMetrics (not served) under its shortened name: the storage metrics.
package f5;

public final class b_2 {
    public final f_2 a;

    public b_2(f_2 storageMetrics) {
        this.a = storageMetrics;
    }
}
