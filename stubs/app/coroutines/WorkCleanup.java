// Stands in for WorkManager's Schedulers.schedule under another name: on the given scheduler, the served Schedulers hands the enqueued work to the schedulers.
package app.coroutines;

import androidx.work.impl.Scheduler;
import androidx.work.impl.Schedulers;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkManagerImpl;

import java.util.List;

import reactive.TaskScheduler;

public final class WorkCleanup {
    private WorkCleanup() {
    }

    @SuppressWarnings("unchecked")
    public static void schedule(TaskScheduler scheduler, WorkDatabase workDatabase, List schedulers) {
        scheduler.schedule(() -> Schedulers.schedule(WorkManagerImpl.getInstance().getConfiguration(), workDatabase, (List<Scheduler>) schedulers));
    }
}
