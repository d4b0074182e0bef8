package app.operators;

import app.async.Call2;
import app.callbacks.ResultCallback2;
import app.disposables.Completion;
import app.disposables.DisposableHelper;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * An operator on the source, chosen by kind. Kind 4 (flatMap): the function turns the value into the
 * next source, whose signals go downstream. Kind 0 (andThen): the function is the next source,
 * subscribed once the first ends. Kind 1 (doFinally): the action runs once, after the end
 * or on dispose. The (source, function, kind) form: kind 0 is a flatMap as kind 4 is, kind 1 maps each
 * value through the function, kind 2 filters: a value the predicate refuses ends the single empty (a maybe)
 * and is dropped from a stream.
 */
public final class MappedOperator extends Call2 {
    public final int kind;
    public final Call2 source;
    public final Object function;
    // True for the (source, function, kind) form.
    private final boolean mapsValue;

    public MappedOperator(int kind, Call2 source, Object function) {
        this.kind = kind;
        this.source = source;
        this.function = function;
        this.mapsValue = false;
    }

    public MappedOperator(Call2 source, Object function, int kind) {
        this.kind = kind;
        this.source = source;
        this.function = function;
        this.mapsValue = true;
    }

    @Override
    public void subscribeActual(ResultCallback2 observer) {
        source.subscribe(new Step(observer));
    }

    private final class Step extends AtomicReference<Object> implements ResultCallback2, Completion {
        final ResultCallback2 downstream;
        final AtomicBoolean finished = new AtomicBoolean();
        // flatMap: true once the next source has taken over.
        boolean inner;

        Step(ResultCallback2 downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Completion d) {
            if (inner) {
                DisposableHelper.replace(this, d);
                return;
            }
            if (DisposableHelper.attach(this, d)) {
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(Object value) {
            if (filters()) {
                if (passes(value)) {
                    downstream.onSuccess(value);
                } else if (!isDisposed()) {
                    downstream.onComplete();
                }
            } else if (mapsValue && kind != 0) {
                Object mapped;
                try {
                    mapped = java.util.Objects.requireNonNull(((Function) function).apply(value), "The mapper returned a null value");
                } catch (Throwable t) {
                    Exceptions.throwIfFatal(t);
                    downstream.onError(t);
                    return;
                }
                downstream.onSuccess(mapped);
            } else if (flatMaps() && !inner) {
                Object next;
                try {
                    next = java.util.Objects.requireNonNull(((Function) function).apply(value), "The mapper returned a null source");
                } catch (Throwable t) {
                    Exceptions.throwIfFatal(t);
                    downstream.onError(t);
                    return;
                }
                subscribeNext(next);
            } else if (andThen() && !inner) {
                subscribeNext(function);
            } else {
                downstream.onSuccess(value);
                runFinally();
            }
        }

        @Override
        public void onNext(Object value) {
            if (filters()) {
                if (passes(value)) {
                    downstream.onNext(value);
                }
            } else if ((mapsValue && kind != 0) || (flatMaps() && !inner)) {
                onSuccess(value);
            } else {
                downstream.onNext(value);
            }
        }

        @Override
        public void onComplete() {
            if (andThen() && !inner) {
                subscribeNext(function);
                return;
            }
            downstream.onComplete();
            runFinally();
        }

        // The next source is a single (Call2 or the short dd.o_2) or a short completable; its signals
        // go downstream and its handle takes the place of the first one.
        private void subscribeNext(Object next) {
            if (!isDisposed()) {
                inner = true;
                if (next instanceof dd.o_2) {
                    ((dd.o_2) next).e(this);
                } else if (next instanceof dd.a_2) {
                    ((dd.a_2) next).d(this);
                } else {
                    // A step run only for its effect gives Kotlin's Unit: that is the value.
                    downstream.onSuccess(next);
                    runFinally();
                }
            }
        }

        private boolean filters() {
            return mapsValue && kind == 2;
        }

        // A failing predicate ends the stream with its error.
        private boolean passes(Object value) {
            try {
                return ((Predicate) function).test(value);
            } catch (Throwable t) {
                Exceptions.throwIfFatal(t);
                DisposableHelper.dispose(this);
                downstream.onError(t);
                return false;
            }
        }

        private boolean andThen() {
            return !mapsValue && kind == 0;
        }

        @Override
        public void onError(Throwable error) {
            downstream.onError(error);
            runFinally();
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
            runFinally();
        }

        @Override

        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }

        private boolean flatMaps() {
            return mapsValue ? kind == 0 : kind == 4;
        }

        // Kind 1 only; the action runs once whichever comes first.
        private void runFinally() {
            if (kind == 1 && !mapsValue && finished.compareAndSet(false, true)) {
                try {
                    ((Action) function).run();
                } catch (Throwable t) {
                    Exceptions.throwIfFatal(t);
                    RxJavaPlugins.onError(t);
                }
            }
        }
    }
}
