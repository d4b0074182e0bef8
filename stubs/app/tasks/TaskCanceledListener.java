// Stands in for Play services' OnCanceledListener: called when the task is cancelled.
package app.tasks;

public interface TaskCanceledListener {
    void onCanceled();
}
