package app.rx;

import app.rx.internal.IoScheduler;

/**
 * The app's background schedulers, under every name its code reads them by. io (and its other names)
 * is for blocking work; computation for timers and CPU work.
 */
public final class Schedulers {
    public static final IoScheduler io = new IoScheduler(0);
    public static final IoScheduler IO = io;
    public static final IoScheduler ioScheduler = io;
    public static final IoScheduler background = io;
    public static final IoScheduler BACKGROUND = io;
    public static final IoScheduler b = io;
    public static final IoScheduler computation = new IoScheduler(1);
    public static final IoScheduler COMPUTATION = computation;

    private Schedulers() {
    }
}
