// Stands in for WorkManager's StartStopToken: the token one start of a work generation is tracked by.
package app.coroutines;

import app.common.TaskParams;

public final class WorkInfo {
    public final TaskParams id;

    public WorkInfo(TaskParams id) {
        this.id = id;
    }
}
