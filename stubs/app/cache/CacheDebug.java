// Stands in for a library's shared debug log buffer, read before a memory cache is sized.
package app.cache;

public final class CacheDebug {
    private CacheDebug() {
    }

    public static final StringBuilder buffer = new StringBuilder();
}
