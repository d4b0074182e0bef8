// Stands in for Google datatransport's EventStoreConfig (not served) under its shortened name: a the maximum database size in bytes, e the largest payload kept inline in one row; f the defaults.
package j5;

public final class a_2 {
    public static final a_2 f = new a_2(10485760L, 81920);

    public final long a;
    public final int e;

    public a_2(long maxStorageSizeInBytes, int maxBlobByteSizePerRow) {
        this.a = maxStorageSizeInBytes;
        this.e = maxBlobByteSizePerRow;
    }
}
