// Stands in for Retrofit's future call adapter's future (CompletableFutureCallAdapterFactory's CallCancelCompletableFuture) under its shortened name: completed by the call's callback; cancelling it cancels the call.
package gf;

import java.util.concurrent.CompletableFuture;

public final class i<T> extends CompletableFuture<T> {
    private final Object call;

    public i(Object call) {
        this.call = call;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        if (mayInterruptIfRunning && call instanceof e_2) {
            ((e_2<?>) call).cancel();
        }
        return super.cancel(mayInterruptIfRunning);
    }
}
