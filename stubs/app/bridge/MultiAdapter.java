// Stands in for Firebase's DelegatingScheduledFuture.Completer under another name: completes the future a delegated task reports to (Guava's SettableFuture does the work).
package app.bridge;

import com.google.common.util.concurrent.SettableFuture;

public final class MultiAdapter {
    public final SettableFuture future = SettableFuture.create();

    public void set(Object value) {
        future.set(value);
    }

    public void setException(Throwable failure) {
        future.setException(failure);
    }
}
