// Stands in for WorkManager's WorkerWrapper "failed" resolution under another name: the worker threw.
package app.coroutines;

import androidx.work.ListenableWorker;

public final class FailureResult extends WorkResult {
    public final ListenableWorker.Result result;

    public FailureResult(ListenableWorker.Result result) {
        this.result = result;
    }
}
