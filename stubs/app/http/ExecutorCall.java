// Stands in for Retrofit's ExecutorCallbackCall: a call whose callbacks are delivered on the callback executor.
package app.http;

import app.cache.schema.ExtendedFabAdapter;
import app.calls.RemoteCall;
import java.util.concurrent.Executor;

public final class ExecutorCall implements RemoteCall {
    public final Executor callbackExecutor;
    public final RemoteCall delegate;

    public ExecutorCall(Executor callbackExecutor, RemoteCall delegate) {
        this.callbackExecutor = callbackExecutor;
        this.delegate = delegate;
    }

    /** The delegate runs the call; its answer reaches the callback through the executor (ExtendedFabAdapter). */
    @Override
    public void enqueue(Object callback) {
        delegate.enqueue(new ExtendedFabAdapter(this, callback));
    }
}
