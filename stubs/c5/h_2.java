// Stands in for Google datatransport's EventInternal.Builder (not served) under its shortened name: q the metadata, r the transport name, s the code, t the product id, u the payload, v and w the event and uptime millis; c() builds.
package c5;

import java.util.Map;

public final class h_2 {
    public Map<String, String> q;
    public String r;
    public Integer s;
    public Integer t;
    public n_2 u;
    public Long v;
    public Long w;

    public i c() {
        if (r == null || u == null || v == null || w == null || q == null) {
            throw new IllegalStateException("Missing required properties");
        }
        return new i(r, s, u, v, w, q, t);
    }
}
