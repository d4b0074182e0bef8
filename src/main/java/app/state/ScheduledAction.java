/*
 * Groups an event listener, a Handler, a ServiceHolder and a runnable built from them with
 * argument 3; started begins false.
 */
package app.state;

import android.os.Handler;

import java.util.concurrent.TimeUnit;

public final class ScheduledAction {
    /**
     * TimeUnit converts 3 seconds to 3 × 1000 = 3000 ms.
     */
    public static final long DELAY_MILLIS = TimeUnit.SECONDS.toMillis(3L);
    public final EventListener2 listener;
    public final Handler handler;
    public final ServiceHolder presenter;
    public final com.google.android.material.appbar.k_2 runnable;
    public boolean started;

    public ScheduledAction(EventListener2 eventListener2, Handler handler, ServiceHolder serviceHolder) {
        this.listener = eventListener2;
        this.handler = handler;
        this.presenter = serviceHolder;
        // Receives this while the constructor is still running, before started is assigned.
        this.runnable = new com.google.android.material.appbar.k_2(this, eventListener2, serviceHolder, 3);
        this.started = false;
    }
}
