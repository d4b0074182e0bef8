package app.rx.flowable;

import app.async.Call2;
import app.callbacks.ResultCallback2;
import app.disposables.Completion;
import app.disposables.DisposableHelper;
import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Collects the source's values into a copy of the collection (kind 1 is made), one for each
 * subscription, and gives it as one value once the source ends; an error of the source is passed
 * on instead.
 */
public final class CollectingFlowable extends Call2 {
    public final int kind;
    public final Call2 source;
    public final Collection collection;

    public CollectingFlowable(int kind, Call2 source, Collection collection) {
        this.kind = kind;
        this.source = source;
        this.collection = collection;
    }

    @Override
    public void subscribeActual(ResultCallback2 observer) {
        source.subscribe(new Collector(observer, new ArrayList<>(collection)));
    }

    private final class Collector extends AtomicReference<Object> implements ResultCallback2, Completion {
        final ResultCallback2 downstream;
        final Collection values;

        Collector(ResultCallback2 downstream, Collection values) {
            this.downstream = downstream;
            this.values = values;
        }

        @Override
        public void onSubscribe(Completion d) {
            if (DisposableHelper.attach(this, d)) {
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(Object value) {
            values.add(value);
        }

        /** A source of one value ends with it. */
        @Override
        public void onSuccess(Object value) {
            values.add(value);
            onComplete();
        }

        @Override
        public void onComplete() {
            downstream.onSuccess(values);
        }

        @Override
        public void onError(Throwable error) {
            downstream.onError(error);
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }
    }
}
