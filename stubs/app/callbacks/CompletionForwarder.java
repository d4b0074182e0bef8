// Stands in for the completion handler of androidx.concurrent's Deferred.asListenableFuture (kind 1): the served Deferred's outcome goes to the completer.
package app.callbacks;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.Deferred;

public final class CompletionForwarder implements Function1<Throwable, Unit> {
    public final int kind;
    public final CallbackToFutureAdapter.Completer completer;
    public final Deferred deferred;

    public CompletionForwarder(int kind, CallbackToFutureAdapter.Completer completer, Deferred deferred) {
        this.kind = kind;
        this.completer = completer;
        this.deferred = deferred;
    }

    @Override
    public Unit invoke(Throwable cause) {
        // A cancelled job cancels the future, another failure fails it, and success hands on the value.
        if (cause instanceof CancellationException) {
            completer.setCancelled();
        } else if (cause != null) {
            completer.setException(cause);
        } else {
            completer.set(deferred.getCompleted());
        }
        return Unit.INSTANCE;
    }
}
