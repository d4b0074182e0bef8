// Stands in for ExoPlayer's BandwidthMeter.EventListener.EventDispatcher.HandlerAndListener under its shortened name: a the handler events are posted on, b the listener, c set once it is removed.
package g6;

import android.os.Handler;

public final class d_2 {
    public final Handler a;
    public final Object b;
    public boolean c;

    public d_2(Handler handler, Object listener) {
        this.a = handler;
        this.b = listener;
    }
}
