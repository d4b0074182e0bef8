// Stands in for WorkManager's TaskExecutor under another name: execute runs a command on the served executor's task thread.
package app.work;

import androidx.work.impl.utils.taskexecutor.TaskExecutor;

public final class WorkTaskExecutor {
    public final TaskExecutor executor;

    public WorkTaskExecutor(TaskExecutor executor) {
        this.executor = executor;
    }

    public void execute(Runnable command) {
        executor.executeOnTaskThread(command);
    }
}
