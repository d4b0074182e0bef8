package app.concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Executor by kind: 0 runs each task at once on the calling thread (task continuations), 1 runs
 * the tasks one after another, in order, on one background thread (the POI edit writes).
 */
public final class TaskExecutor implements Executor {

    /** Kind 0, shared. */
    public static final TaskExecutor DEFAULT = new TaskExecutor(0);

    public final int kind;
    final ExecutorService serial;

    public TaskExecutor(int kind) {
        this.kind = kind;
        this.serial = kind == 1 ? Executors.newSingleThreadExecutor() : null;
    }

    @Override
    public void execute(Runnable task) {
        switch (kind) {
            case 0:
                task.run();
                break;
            case 1:
                serial.execute(task);
                break;
            default:
                throw new IllegalStateException("unknown executor kind " + kind);
        }
    }
}
