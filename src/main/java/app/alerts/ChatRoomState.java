package app.alerts;

import com.google.gson.Gson;

/**
 * Turns the app's models into JSON and back, with Gson's field-by-field mapping.
 */
public final class ChatRoomState {
    private static final Gson GSON = new Gson();

    private ChatRoomState() {
    }

    public static String serialize(Object value) {
        return GSON.toJson(value);
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }

    /** Null or blank JSON gives null. */
    public static <T> T deserialize(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
