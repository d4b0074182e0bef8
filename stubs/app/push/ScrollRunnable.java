// Stands in for androidx.preference's group adapter resync runnable: posted after the expand button so the list shows every preference.
package app.push;

public final class ScrollRunnable implements Runnable {
    public final Runnable resync;

    public ScrollRunnable(Runnable resync) {
        this.resync = resync;
    }

    @Override
    public void run() {
        resync.run();
    }
}
