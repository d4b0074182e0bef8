// Stands in for androidx.work's DirectExecutor under another name: runs each task at once on the calling thread.
package workutil;

import java.util.concurrent.Executor;

public enum ImmediateExecutor implements Executor {
    INSTANCE;

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
