// Stands in for the Play services task-await internals' direct executor: completion listeners run on the thread that completes the task.
package taskawait;

import java.util.concurrent.Executor;

public final class TaskCallbacks {
    public static final Executor DIRECT = Runnable::run;

    private TaskCallbacks() {
    }
}
