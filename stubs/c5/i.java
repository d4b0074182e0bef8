// Stands in for Google datatransport's EventInternal (not served) under its shortened name: a the transport name, b the code, c the payload, d and e the event and uptime millis, f the metadata, g the product id.
package c5;

import java.util.Map;

public final class i {
    public final String a;
    public final Integer b;
    public final n_2 c;
    public final long d;
    public final long e;
    public final Map<String, String> f;
    public final Integer g;

    public i(String transportName, Integer code, n_2 payload, long eventMillis, long uptimeMillis, Map<String, String> metadata, Integer productId) {
        this.a = transportName;
        this.b = code;
        this.c = payload;
        this.d = eventMillis;
        this.e = uptimeMillis;
        this.f = metadata;
        this.g = productId;
    }
}
