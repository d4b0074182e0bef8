/*
 * Mutable holder pairing a string key with a long timestamp; it has no behaviour.
 */
package app.cache.schema;

public final class TimestampedKey {
    public String key;
    public long timestamp;

    public TimestampedKey() {
    }
}
