package app.concurrent;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Executor by kind: 0 runs each task at once on the calling thread (task continuations), 1 posts
 * the tasks, in order, to the main thread (the POI edit writes, whose LiveData is observed).
 */
public final class TaskExecutor implements Executor {

    /** Kind 0, shared. */
    public static final TaskExecutor DEFAULT = new TaskExecutor(0);

    public final int kind;
    final Handler main;

    public TaskExecutor(int kind) {
        this.kind = kind;
        this.main = kind == 1 ? new Handler(Looper.getMainLooper()) : null;
    }

    @Override
    public void execute(Runnable task) {
        switch (kind) {
            case 0:
                task.run();
                break;
            case 1:
                main.post(task);
                break;
            default:
                throw new IllegalStateException("unknown executor kind " + kind);
        }
    }
}
