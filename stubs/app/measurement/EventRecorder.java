// Stands in for Firebase measurement's event recorder: named events run on its own worker thread, where they are only logged (nothing is recorded or sent).
package app.measurement;

import android.os.Handler;
import android.os.HandlerThread;

public final class EventRecorder {
    /** The service host, or null before measurement has started. */
    public final MeasurementHost host;
    private Handler worker;

    public EventRecorder(MeasurementHost host) {
        this.host = host;
    }

    /** The worker that events are posted to, started on first use. */
    public synchronized Handler scheduler() {
        if (worker == null) {
            HandlerThread thread = new HandlerThread("measurement");
            thread.start();
            worker = new Handler(thread.getLooper());
        }
        return worker;
    }
}
