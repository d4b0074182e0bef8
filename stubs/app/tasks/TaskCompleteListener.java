// Stands in for Play services' OnCompleteListener: called once the task has finished.
package app.tasks;

public interface TaskCompleteListener {
    void onComplete(PendingTask task);
}
