// Stands in for ExoPlayer's HandlerWrapper under its shortened name; hands on to the served one.
package h6;

import com.google.android.exoplayer2.util.HandlerWrapper;

public final class t_2 {
    public final HandlerWrapper handler;

    public t_2(HandlerWrapper handler) {
        this.handler = handler;
    }

    /** Runs the task on the handler's thread (post). */
    public boolean c(Runnable task) {
        return handler.post(task);
    }
}
