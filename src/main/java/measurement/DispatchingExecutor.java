package measurement;

import java.util.concurrent.Executor;

import androidx.arch.core.executor.ArchTaskExecutor;

public final class DispatchingExecutor implements Executor {
    /**
     * Fixed at construction. Only 0 versus non-zero changes behaviour.
     */
    public final int kind;

    public DispatchingExecutor(int kind) {
        this.kind = kind;
    }

    // Kind 0 runs the task on the calling thread; any other kind hands it to the shared background executor.
    @Override
    public final void execute(Runnable runnable) {
        switch (this.kind) {
            case 0:
                runnable.run();
                return;
            default:
                ArchTaskExecutor.getInstance().executeOnDiskIO(runnable);
                return;
        }
    }
}
