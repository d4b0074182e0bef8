// Stands in for Sentry 8's ProfileChunk (7.22.5 has none) under its shortened name: v the platform, B the sampled profile (base64);
// written as JSON through Sentry's serializer.
package io.sentry;

import java.io.IOException;

public final class e3_2 implements JsonSerializable {
    public String v;
    public String B;

    public e3_2(String platform) {
        this.v = platform;
    }

    @Override
    public void serialize(ObjectWriter writer, ILogger logger) throws IOException {
        writer.beginObject();
        writer.name("platform").value(v);
        if (B != null) {
            writer.name("sampled_profile").value(B);
        }
        writer.endObject();
    }
}
