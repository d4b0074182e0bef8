// Stands in for WorkManager's WorkerWrapper "reset worker status" resolution under another name: the worker was stopped.
package app.coroutines;

public final class RetryResult extends WorkResult {
    public final int stopReason;

    public RetryResult(int stopReason) {
        this.stopReason = stopReason;
    }
}
