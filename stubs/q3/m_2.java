// Stands in for Firebase's JSON data encoder (not served) under its shortened name: a0 writes a value as JSON; the served Jackson does the writing.
package q3;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.OutputStream;

public final class m_2 {
    private final ObjectMapper mapper = new ObjectMapper();

    public void a0(Object value, OutputStream stream) throws IOException {
        mapper.writeValue(stream, value);
    }
}
