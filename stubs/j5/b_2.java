// Stands in for Google datatransport's PersistedEvent (not served) under its shortened name: an event read back from the store with its row id and transport context.
package j5;

public final class b_2 {
    public final long a;
    public final c5.j b;
    public final c5.i c;

    public b_2(long id, c5.j transportContext, c5.i event) {
        this.a = id;
        this.b = transportContext;
        this.c = event;
    }
}
