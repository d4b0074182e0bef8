// Stands in for Sentry's ISerializer under its shortened name: e writes a stand-in's served object as JSON; the served serializer does the work.
package io.sentry;

import java.io.IOException;
import java.io.Writer;

public final class e1_2 {
    public final ISerializer serializer;

    public e1_2(ISerializer serializer) {
        this.serializer = serializer;
    }

    /** Writes the object, unwrapped from its stand-in, and flushes the writer (serialize). */
    public void e(Object value, Writer writer) throws IOException {
        Object served = value;
        if (value instanceof g6_2) {
            served = ((g6_2) value).session;
        } else if (value instanceof g4_2) {
            served = ((g4_2) value).event;
        } else if (value instanceof io.sentry.clientreport.b_2) {
            served = ((io.sentry.clientreport.b_2) value).report;
        } else if (value instanceof c5_2) {
            served = ((c5_2) value).checkIn;
        }
        serializer.serialize(served, writer);
        writer.flush();
    }
}
