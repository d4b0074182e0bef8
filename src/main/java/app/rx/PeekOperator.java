/*
 * Wraps a source so that callbacks run as its signals pass, with one Peek observer per subscriber.
 * Peek forwards every signal downstream, running the configured callback first for the signal its
 * kind selects. Its done flag is set only when the onSubscribe callback fails. After that,
 * success, next and completion are dropped and errors go to the global RxJava handler, because
 * downstream has already had its one error. The handle downstream holds is Peek itself, so
 * disposing it runs onDispose before the upstream handle is disposed.
 */
package app.rx;

import app.async.Call2;
import app.callbacks.ResultCallback2;
import app.disposables.Completion;
import app.disposables.DisposableHelper;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Runs callbacks as the source's signals pass. The (source, onSubscribe, onRequest, onDispose) form
 * (doOnSubscribe): onSubscribe takes the handle first (if it throws, the work is cancelled and the
 * observer gets the error), onDispose runs when the observer disposes. The (source, callback, kind)
 * form: kind 1 (doOnSuccess) hands the value to the consumer before the observer gets it; kind 2
 * (doOnComplete) runs the action before the observer's completion.
 */
public final class PeekOperator extends Call2 {
    public final Call2 source;
    public final Object onSubscribe;
    public final Object onDispose;
    public final Object callback;
    public final int kind;

    public PeekOperator(Call2 source, Object onSubscribe, Object onRequest, Object onDispose) {
        this.source = source;
        this.onSubscribe = onSubscribe;
        this.onDispose = onDispose;
        this.callback = null;
        this.kind = 0;
    }

    public PeekOperator(Call2 source, Object callback, int kind) {
        this.source = source;
        this.onSubscribe = null;
        this.onDispose = null;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void subscribeActual(ResultCallback2 observer) {
        source.subscribe(new Peek(observer));
    }

    /**
     * The AtomicReference value is the upstream handle, or DISPOSED once the work is cancelled.
     */
    private final class Peek extends AtomicReference<Object> implements ResultCallback2, Completion {
        final ResultCallback2 downstream;
        boolean done;

        Peek(ResultCallback2 downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Completion d) {
            // On failure, the order matters. The upstream handle is disposed, done blocks later
            // signals, and the reference is set to DISPOSED so isDisposed is true and dispose
            // skips onDispose. Downstream still gets onSubscribe before the error, as every
            // observer must. For example, if onSubscribe throws an IllegalStateException,
            // downstream sees onSubscribe(this), then onError with that exception, and nothing
            // more.
            if (onSubscribe != null) {
                try {
                    ((Consumer) onSubscribe).accept(d);
                } catch (Throwable t) {
                    Exceptions.throwIfFatal(t);
                    d.dispose();
                    done = true;
                    lazySet(DisposableHelper.DISPOSED);
                    downstream.onSubscribe(this);
                    downstream.onError(t);
                    return;
                }
            }
            if (DisposableHelper.attach(this, d)) {
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(Object value) {
            if (done) {
                return;
            }
            // A throwing consumer replaces the value. Downstream gets its error and never sees the
            // value.
            if (kind == 1) {
                try {
                    ((Consumer) callback).accept(value);
                } catch (Throwable t) {
                    Exceptions.throwIfFatal(t);
                    downstream.onError(t);
                    return;
                }
            }
            downstream.onSuccess(value);
        }

        @Override
        public void onNext(Object value) {
            // onNext is forwarded for every kind; no callback is run for it.
            if (!done) {
                downstream.onNext(value);
            }
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            // If the action throws, downstream gets that error in place of completion.
            if (kind == 2) {
                try {
                    ((Action) callback).run();
                } catch (Throwable t) {
                    Exceptions.throwIfFatal(t);
                    downstream.onError(t);
                    return;
                }
            }
            downstream.onComplete();
        }

        @Override
        public void onError(Throwable error) {
            // A late error cannot be a second terminal signal, so it goes to the plugin handler
            // instead.
            if (done) {
                RxJavaPlugins.onError(error);
                return;
            }
            downstream.onError(error);
        }

        @Override
        public void dispose() {
            // A second dispose finds the reference already disposed and skips onDispose.
            if (onDispose != null && !isDisposed()) {
                try {
                    ((Action) onDispose).run();
                } catch (Throwable t) {
                    Exceptions.throwIfFatal(t);
                    // Downstream is going away, so an onDispose failure is reported to the global
                    // handler, and disposal goes on.
                    RxJavaPlugins.onError(t);
                }
            }
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }
    }
}
