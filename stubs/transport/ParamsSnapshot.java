// Stands in for Google datatransport's EventInternal: a built event's metadata (name -> value), as its builder (app.params.ParamsHolder) leaves it.
package transport;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ParamsSnapshot {
    public final Map<String, String> metadata;

    public ParamsSnapshot(Map<String, String> metadata) {
        this.metadata = Collections.unmodifiableMap(new LinkedHashMap<>(metadata));
    }

    /** A builder holding this event's metadata. */
    public app.params.ParamsHolder toBuilder() {
        app.params.ParamsHolder builder = new app.params.ParamsHolder();
        builder.metadata.putAll(metadata);
        return builder;
    }
}
