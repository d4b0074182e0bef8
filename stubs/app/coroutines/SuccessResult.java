// Stands in for WorkManager's WorkerWrapper "finished" resolution under another name: the worker returned its result.
package app.coroutines;

import androidx.work.ListenableWorker;

public final class SuccessResult extends WorkResult {
    public final ListenableWorker.Result result;

    public SuccessResult(ListenableWorker.Result result) {
        this.result = result;
    }
}
