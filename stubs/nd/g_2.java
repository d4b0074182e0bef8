// Stands in for RxJava's observable doFinally observer under a shortened name: passes every signal on and
// runs the action once, after completion, an error or disposal.
package nd;

import app.callbacks.ResultCallback2;
import app.disposables.Completion;
import java.util.concurrent.atomic.AtomicBoolean;

public final class g_2 implements ResultCallback2, Completion {
    public final ResultCallback2 downstream;
    public final io.reactivex.rxjava3.functions.Action onFinally;
    private final AtomicBoolean ran = new AtomicBoolean();
    private volatile Completion upstream;

    public g_2(ResultCallback2 downstream, io.reactivex.rxjava3.functions.Action onFinally) {
        this.downstream = downstream;
        this.onFinally = onFinally;
    }

    @Override
    public void onSubscribe(Completion d) {
        upstream = d;
        downstream.onSubscribe(this);
    }

    @Override
    public void onNext(Object value) {
        downstream.onNext(value);
    }

    @Override
    public void onSuccess(Object value) {
        downstream.onSuccess(value);
        runFinally();
    }

    @Override
    public void onComplete() {
        downstream.onComplete();
        runFinally();
    }

    @Override
    public void onError(Throwable error) {
        downstream.onError(error);
        runFinally();
    }

    @Override
    public void dispose() {
        Completion d = upstream;
        if (d != null) {
            d.dispose();
        }
        runFinally();
    }

    @Override
    public boolean isDisposed() {
        Completion d = upstream;
        return d != null && d.isDisposed();
    }

    // An error thrown by the action goes to the global error handler.
    private void runFinally() {
        if (ran.compareAndSet(false, true)) {
            try {
                onFinally.run();
            } catch (Throwable t) {
                io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(t);
                io.sentry.config.a_2.E(t);
            }
        }
    }
}
