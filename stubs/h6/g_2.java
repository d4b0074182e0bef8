// Stands in for ExoPlayer's ListenerSet (the player's listeners, called on its application thread) under its shortened name.
package h6;

import android.os.Looper;

import java.util.concurrent.CopyOnWriteArraySet;

public final class g_2 {
    private final Looper looper;
    /** Called for each listener once it got a batch of events. */
    public final e_2 c;
    public final CopyOnWriteArraySet<f_2> d = new CopyOnWriteArraySet<>();
    private boolean released;

    public g_2(Looper looper, e_2 iterationFinishedEvent) {
        this.looper = looper;
        this.c = iterationFinishedEvent;
    }

    public void add(Object listener) {
        if (!released) {
            d.add(new f_2(listener));
        }
    }

    /** Listeners are used on the application thread only. */
    public void f() {
        if (Thread.currentThread() != looper.getThread()) {
            throw new IllegalStateException("Player is accessed on the wrong thread.");
        }
    }

    /** Sends the event (with its flag, -1 for none) to every listener, then ends their iteration. */
    public void e(int flag, d_2 event) {
        f();
        for (f_2 holder : d) {
            holder.invoke(flag, event);
        }
        for (f_2 holder : d) {
            holder.iterationFinished(c);
        }
    }

    /** Ends every listener's iteration, drops them and takes no more events. */
    public void d() {
        f();
        for (f_2 holder : d) {
            holder.iterationFinished(c);
            holder.d = true;
        }
        d.clear();
        released = true;
    }
}
