package app.alerts;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Fetches a JSON document (for example the CAD details a push message links to) and reads it into
 * a model, leaving out fields the model does not have, as the app's services do.
 */
public final class RemoteJson {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private RemoteJson() {
    }

    /** Blocks until the answer is read; a failed status is an IOException. */
    public static <T> T fetch(String url, Class<T> type) throws IOException {
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            return MAPPER.readValue(body.string(), type);
        }
    }
}
