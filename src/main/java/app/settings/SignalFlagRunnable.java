/*
 * Carries one cancellation flag that b() sets. Every kind behaves the same way.
 */
package app.settings;

public final class SignalFlagRunnable implements ed.b_2 {

    public SignalFlagRunnable(int kind) {
        this.kind = kind;
    }

    // Marks the pending operation as cancelled.
    @Override
    public final void b() {
        switch (this.kind) {
            case 0:
                this.done = true;
                return;
            case 1:
                this.done = true;
                return;
            default:
                this.done = true;
                return;
        }
    }

    /**
     * Volatile so that a write is seen by a thread polling the flag, such as
     * TestPushSubscription's wait loop.
     */
    public volatile boolean done;
    public final int kind;
}
