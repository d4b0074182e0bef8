package app.executors;

import java.util.concurrent.Executor;

/**
 * The executor that runs each task at once on the calling thread, from the served Glide.
 */
public final class DirectExecutors {
    public static final Executor DIRECT = com.bumptech.glide.util.Executors.directExecutor();

    private DirectExecutors() {
    }
}
