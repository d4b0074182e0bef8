package app.util;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * JSON for models kept as text (job extras, stored alerts). Only fields are written and read, so
 * a model's helper methods never become properties; unknown names are skipped when reading.
 */
public final class JsonMapper {
    public static final ObjectMapper MAPPER = new ObjectMapper()
            .setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE)
            .setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY)
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    public static String toJson(Object value) throws IOException {
        return MAPPER.writeValueAsString(value);
    }

    public static <T> T fromJson(String json, Class<T> type) throws IOException {
        return MAPPER.readValue(json, type);
    }

    /** The same as toJson, failing with an unchecked error. */
    public static String serialize(Object value) {
        try {
            return toJson(value);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The same as fromJson, failing with an unchecked error. */
    public static Object deserialize(String json, Class<?> type) {
        try {
            return fromJson(json, type);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
