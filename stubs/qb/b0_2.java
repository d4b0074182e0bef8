// Stands in for the Maps SDK's map view lifecycle delegate under its shortened name: s is the map view's delegate on the renderer.
package qb;

public final class b0_2 {
    public final k7.g_2 s;

    public b0_2(k7.g_2 delegate) {
        this.s = delegate;
    }
}
