// Stands in for Google datatransport's TransportContext (not served) under its shortened name: a the backend name, b the extras (or null), c the priority.
package c5;

import app.transport.model.Priority;

public final class j {
    public final String a;
    public final byte[] b;
    public final Priority c;

    public j(String backendName, byte[] extras, Priority priority) {
        this.a = backendName;
        this.b = extras;
        this.c = priority;
    }
}
