// Stands in for Play services' own Task implementation: a task completed through setResult/setException/cancel, whose state (canceled) callers read directly; listeners are handed on to a served task.
package tasks;

import android.app.Activity;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Executor;

public final class PendingTaskImpl<T> extends Task<T> {
    // Cancelling the token cancels the served task underneath.
    private final CancellationTokenSource token = new CancellationTokenSource();
    private final TaskCompletionSource<T> source = new TaskCompletionSource<>(token.getToken());
    private final Task<T> task = source.getTask();
    public volatile boolean canceled;

    /**
     * Completing twice (a second result, or one after an exception or cancel) is silently dropped
     * here, unlike Play services' own task, whose setResult throws on a task already complete.
     */
    public void setResult(T result) { source.trySetResult(result); }

    /**
     * As with setResult, a late exception is ignored here rather than thrown.
     */
    public void setException(Exception e) { source.trySetException(e); }

    public void cancel() {
        if (!task.isComplete()) {
            canceled = true;
            token.cancel();
        }
    }

    @Override public Task<T> addOnCompleteListener(OnCompleteListener<T> l) { task.addOnCompleteListener(l); return this; }
    @Override public Task<T> addOnCompleteListener(Executor e, OnCompleteListener<T> l) { task.addOnCompleteListener(e, l); return this; }
    @Override public Task<T> addOnCompleteListener(Activity a, OnCompleteListener<T> l) { task.addOnCompleteListener(a, l); return this; }
    @Override public Task<T> addOnFailureListener(OnFailureListener l) { task.addOnFailureListener(l); return this; }
    @Override public Task<T> addOnFailureListener(Activity a, OnFailureListener l) { task.addOnFailureListener(a, l); return this; }
    @Override public Task<T> addOnFailureListener(Executor e, OnFailureListener l) { task.addOnFailureListener(e, l); return this; }
    @Override public Task<T> addOnSuccessListener(OnSuccessListener<? super T> l) { task.addOnSuccessListener(l); return this; }
    @Override public Task<T> addOnSuccessListener(Activity a, OnSuccessListener<? super T> l) { task.addOnSuccessListener(a, l); return this; }
    @Override public Task<T> addOnSuccessListener(Executor e, OnSuccessListener<? super T> l) { task.addOnSuccessListener(e, l); return this; }
    @Override public Exception getException() { return task.getException(); }
    @Override public T getResult() { return task.getResult(); }
    @Override public <X extends Throwable> T getResult(Class<X> type) throws X { return task.getResult(type); }
    @Override public boolean isCanceled() { return canceled; }
    @Override public boolean isComplete() { return task.isComplete(); }
    @Override public boolean isSuccessful() { return task.isSuccessful(); }
}
