// Stands in for Google datatransport's LogResponse (not served) under another name: how long the server asks to wait before the next request; the served Jackson reads it.
package app.proto;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.Reader;

public final class LogResponse {
    public final long waitMillis;

    public LogResponse(long waitMillis) {
        this.waitMillis = waitMillis;
    }

    public static LogResponse parse(Reader reader) throws IOException {
        JsonNode node = new ObjectMapper().readTree(reader);
        return new LogResponse(node == null ? 0L : node.path("nextRequestWaitMillis").asLong(0L));
    }
}
