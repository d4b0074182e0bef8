// Stands in for Play services' continuation that copies a location task's outcome into a cancellable TaskCompletionSource.
package app.location;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class CancelContinuation implements Continuation<Object, Void> {
    public final TaskCompletionSource<Object> source;

    public CancelContinuation(TaskCompletionSource source) {
        this.source = source;
    }

    /** A result or failure is passed on, unless the source was already finished (cancelled). */
    @Override
    public Void then(Task<Object> task) {
        if (task.isSuccessful()) {
            source.trySetResult(task.getResult());
        } else if (task.getException() != null) {
            source.trySetException(task.getException());
        }
        return null;
    }
}
