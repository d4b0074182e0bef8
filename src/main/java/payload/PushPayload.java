package payload;

import java.util.Map;

/**
 * The data of one push message, read by key.
 */
public final class PushPayload {
    public final Map<String, String> data;

    public PushPayload(Map<String, String> data) {
        this.data = data;
    }

    /** The value under the key, or null when the message has none. */
    public Object get(Object key) {
        return data.get(key);
    }

    public boolean containsKey(Object key) {
        return data.containsKey(key);
    }
}
