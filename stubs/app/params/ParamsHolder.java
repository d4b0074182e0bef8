// Stands in for a library's holder of the parts a pipeline's parameters are built from (untyped until built).
package app.params;

import java.util.LinkedHashMap;
import java.util.Map;

import transport.ParamsSnapshot;

public class ParamsHolder {
    public Object firstRenderer;
    public Object secondRenderer;
    public Object thirdRenderer;
    public Object fourthRenderer;
    public Object firstSink;
    public Object secondSink;
    public Object scheduler;
    public final Map<String, String> metadata = new LinkedHashMap<>();

    /** Sets one metadata entry of the event being built (datatransport's EventInternal.Builder). */
    public ParamsHolder addMetadata(String name, String value) {
        metadata.put(name, value);
        return this;
    }

    public ParamsSnapshot build() {
        return new ParamsSnapshot(metadata);
    }
}
