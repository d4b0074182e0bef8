// Stands in for a disk cache's Util charsets (DiskLruCache, not served under this name): journal lines are US-ASCII.
package app.io;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class IoCharsets {
    public static final Charset LINE_CHARSET = StandardCharsets.US_ASCII;

    private IoCharsets() {
    }
}
