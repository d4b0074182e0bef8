// Stands in for WorkManager's WorkerWrapper resolution (how one run of a worker ended) under another name.
package app.coroutines;

public abstract class WorkResult {
}
