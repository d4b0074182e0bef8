// Stands in for the second disk cache copy's Util charsets (DiskLruCache, not served under this name): journal lines are US-ASCII.
package app.text;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class TextCharsets {
    public static final Charset LINE_CHARSET = StandardCharsets.US_ASCII;

    private TextCharsets() {
    }
}
