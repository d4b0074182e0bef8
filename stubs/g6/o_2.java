// Stands in for ExoPlayer's DefaultBandwidthMeter under its shortened name: b dispatches its events to the listeners in b.a.
package g6;

import java.util.concurrent.CopyOnWriteArrayList;

public final class o_2 implements e_2 {
    public final Dispatcher b = new Dispatcher();

    /** The listeners of bandwidth samples, each with its handler. */
    public static final class Dispatcher {
        public final CopyOnWriteArrayList<d_2> a = new CopyOnWriteArrayList<>();
    }
}
