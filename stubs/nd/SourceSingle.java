// Stands in for RxJava's Single.create (kind 1: the source signals through an emitter; a ResultSource or a Source) and Single.fromCallable (kind 3: the callable's result is the value) under another name.
package nd;

import app.async.Call2;
import app.base.ResultSource;
import app.callbacks.ResultCallback2;
import app.disposables.DisposableSet;
import app.rx.CallbackObserver;
import app.rx.core.Source;
import java.util.concurrent.Callable;

public final class SourceSingle extends Call2 {
    public final Object source;
    public final int kind;

    public SourceSingle(Object source, int kind) {
        this.source = source;
        this.kind = kind;
    }

    @Override
    public void subscribeActual(ResultCallback2 observer) {
        switch (kind) {
            case 1: {
                CallbackObserver emitter = new CallbackObserver(observer);
                observer.onSubscribe(emitter);
                try {
                    if (source instanceof ResultSource) {
                        ((ResultSource) source).geocodeAndStoreAlert(emitter);
                    } else {
                        ((Source) source).subscribe(emitter);
                    }
                } catch (Throwable t) {
                    app.maps.internal.ViewUtils.rethrowIfFatal(t);
                    emitter.reportUnhandled(t);
                }
                return;
            }
            case 3: {
                DisposableSet subscription = new DisposableSet(0);
                observer.onSubscribe(subscription);
                if (subscription.disposed) {
                    return;
                }
                Object value;
                try {
                    value = java.util.Objects.requireNonNull(((Callable) source).call(), "The callable returned a null value");
                } catch (Throwable t) {
                    app.maps.internal.ViewUtils.rethrowIfFatal(t);
                    if (!subscription.disposed) {
                        observer.onError(t);
                    }
                    return;
                }
                if (!subscription.disposed) {
                    observer.onSuccess(value);
                }
                return;
            }
            default:
                throw new IllegalStateException("Unknown source kind " + kind);
        }
    }
}
