// Stands in for RxJava's Maybe.fromCallable under its shortened name (kind 0, the only kind made): the
// callable runs once per subscriber; its value is the success, a null result only completes.
package md;

import app.async.Call2;
import app.callbacks.ResultCallback2;
import app.emitters.CancellableEmitter;
import java.util.concurrent.Callable;

public final class c_2 extends Call2 {
    public final Callable callable;
    public final int kind;

    public c_2(Callable callable, int kind) {
        this.callable = callable;
        this.kind = kind;
    }

    @Override
    public void subscribeActual(ResultCallback2 observer) {
        CancellableEmitter emitter = new CancellableEmitter(observer);
        observer.onSubscribe(emitter);
        Object value;
        try {
            value = callable.call();
        } catch (Throwable t) {
            io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(t);
            emitter.onError(t);
            return;
        }
        if (value == null) {
            emitter.onComplete();
        } else {
            emitter.onSuccess(value);
        }
    }
}
