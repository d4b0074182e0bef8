// Stands in for Firebase encoders' JsonValueObjectEncoderContext (not served) under another name: writes values as JSON to the writer; the served Jackson does the writing.
package app.serialization;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;

public final class JsonEncodingContext {
    public final Writer writer;
    public final Map objectEncoders;
    public final Map valueEncoders;
    public final Object fallbackEncoder;
    private final ObjectMapper mapper = new ObjectMapper();

    public JsonEncodingContext(Writer writer, Map objectEncoders, Map valueEncoders, Object fallbackEncoder, boolean ignoreNulls) {
        this.writer = writer;
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        mapper.configure(JsonGenerator.Feature.AUTO_CLOSE_TARGET, false);
        if (ignoreNulls) {
            mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        }
    }

    /**
     * Jackson writes the value, ignoring the encoder maps and fallback, unlike Firebase encoders,
     * which apply the encoder registered for its class.
     */
    public JsonEncodingContext add(Object value) throws IOException {
        mapper.writeValue(writer, value);
        return this;
    }

    public void finish() throws IOException {
        writer.flush();
    }
}
