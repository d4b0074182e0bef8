package operators;

import app.async.Call2;
import app.callbacks.ResultCallback2;
import app.disposables.Completion;
import app.disposables.DisposableSet;
import io.reactivex.rxjava3.functions.Function;

/**
 * Chains a second request onto the upstream's value (kind 0, the only kind made): the mapper
 * turns the value into the next Call2, whose result or error is this call's. Disposing stops
 * both.
 */
public final class ChainedCall extends Call2 {
    public final Call2 upstream;
    public final Function mapper;
    public final int kind;

    public ChainedCall(Call2 upstream, Function mapper, int kind) {
        this.upstream = upstream;
        this.mapper = mapper;
        this.kind = kind;
    }

    @Override
    public final void subscribeActual(final ResultCallback2 observer) {
        final DisposableSet handles = new DisposableSet(0);
        observer.onSubscribe(handles);
        upstream.subscribe(new ResultCallback2() {
            @Override
            public void onSubscribe(Completion d) {
                handles.add(d);
            }

            @Override
            public void onSuccess(Object value) {
                Call2 next;
                try {
                    next = (Call2) java.util.Objects.requireNonNull(mapper.apply(value), "The single returned by the mapper is null");
                } catch (Throwable t) {
                    app.maps.internal.ViewUtils.rethrowIfFatal(t);
                    observer.onError(t);
                    return;
                }
                if (handles.disposed) {
                    return;
                }
                next.subscribe(new ResultCallback2() {
                    @Override
                    public void onSubscribe(Completion d) {
                        handles.add(d);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        observer.onSuccess(result);
                    }

                    @Override
                    public void onError(Throwable error) {
                        observer.onError(error);
                    }
                });
            }

            @Override
            public void onError(Throwable error) {
                observer.onError(error);
            }
        });
    }
}
