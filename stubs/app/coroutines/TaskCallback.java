// Stands in for WorkManager's Scheduler under another name: the served scheduler interface (cancel stops a work spec's scheduled runs).
package app.coroutines;

public interface TaskCallback extends androidx.work.impl.Scheduler {
}
