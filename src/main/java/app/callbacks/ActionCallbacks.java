package app.callbacks;

import app.disposables.Completion;
import app.disposables.DisposableHelper;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.exceptions.OnErrorNotImplementedException;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The observer made of callbacks, chosen by kind (jd.c_2 is the same under its short name). Kind 0
 * (a completable's, as RxJava orders them): the first Consumer takes the error, the second Action runs
 * on completion (or success); callers that give the Action first and the Consumer second are taken
 * by type. Kind 1: the first Consumer takes each value,
 * the second the error. Kind 2 (Call2.subscribe(a, b)): as kind 1, and a first callback that is an
 * Action and no Consumer runs when the work is done, whether the source completes or ends with a
 * value (RxJava's subscribe(Action, Consumer)). Kind 8 (a flatMap step): the function (second) turns the value into the next
 * single, whose result goes to the downstream observer (first). It keeps the upstream handle, so disposing it cancels the work.
 */
public final class ActionCallbacks extends AtomicReference<Object> implements ResultCallback2, Completion {

    /** The error consumer for callers that give none: the error goes to RxJava's error handler. */
    public static final app.functions.Consumer DEFAULT =
            error -> RxJavaPlugins.onError(new OnErrorNotImplementedException((Throwable) error));

    public final int kind;
    public final Object first;
    public final Object second;

    public ActionCallbacks(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onSubscribe(Completion d) {
        if (DisposableHelper.attach(this, d) && kind == 8) {
            ((ResultCallback2) first).onSubscribe(this);
        }
    }

    @Override
    public void onSuccess(Object value) {
        switch (kind) {
            case 0:
                onComplete();
                return;
            case 8:
                Object next;
                try {
                    next = java.util.Objects.requireNonNull(((Function) second).apply(value), "The single returned by the mapper is null");
                } catch (Throwable t) {
                    Exceptions.throwIfFatal(t);
                    ((ResultCallback2) first).onError(t);
                    return;
                }
                if (!isDisposed()) {
                    if (next instanceof dd.o_2) {
                        ((dd.o_2) next).e(new Inner());
                    } else {
                        ((dd.a_2) next).d(new Inner());
                    }
                }
                return;
            default:
                if (kind == 2 && !(first instanceof Consumer)) {
                    onComplete();
                    return;
                }
                lazySet(DisposableHelper.DISPOSED);
                deliver(first, value);
        }
    }

    @Override
    public void onNext(Object value) {
        if (kind == 1) {
            if (!isDisposed()) {
                deliver(first, value);
            }
        } else {
            onSuccess(value);
        }
    }

    @Override
    public void onComplete() {
        if (kind == 8) {
            ((ResultCallback2) first).onComplete();
            return;
        }
        // Kind 2 runs its first callback on a completion without a value when that is an Action.
        if (kind != 0 && !(kind == 2 && first instanceof Action)) {
            lazySet(DisposableHelper.DISPOSED);
            return;
        }
        lazySet(DisposableHelper.DISPOSED);
        try {
            ((Action) (kind == 0 && second instanceof Action ? second : first)).run();
        } catch (Throwable t) {
            Exceptions.throwIfFatal(t);
            RxJavaPlugins.onError(t);
        }
    }

    @Override
    public void onError(Throwable error) {
        if (kind == 8) {
            ((ResultCallback2) first).onError(error);
            return;
        }
        lazySet(DisposableHelper.DISPOSED);
        deliver(kind == 0 && (first instanceof Consumer || !(second instanceof Consumer)) ? first : second, error);
    }

    // Kind 8's observer of the next single: its handle takes the place of the first one.
    private final class Inner implements ResultCallback2 {
        @Override
        public void onSubscribe(Completion d) {
            DisposableHelper.replace(ActionCallbacks.this, d);
        }

        @Override
        public void onSuccess(Object value) {
            ((ResultCallback2) first).onSuccess(value);
        }

        @Override
        public void onComplete() {
            ((ResultCallback2) first).onComplete();
        }

        @Override
        public void onError(Throwable error) {
            ((ResultCallback2) first).onError(error);
        }
    }

    // A failing callback is reported, never thrown back into the source.
    private static void deliver(Object consumer, Object value) {
        try {
            ((Consumer) consumer).accept(value);
        } catch (Throwable t) {
            Exceptions.throwIfFatal(t);
            RxJavaPlugins.onError(t);
        }
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override

    public boolean isDisposed() {
        return get() == DisposableHelper.DISPOSED;
    }
}
