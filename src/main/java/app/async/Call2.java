package app.async;

import app.callbacks.ResultCallback2;
import app.disposables.Completion;
import app.rx.SubscribeOnOperator;
import io.reactivex.rxjava3.core.Scheduler;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import reactive.TaskScheduler;

/**
 * The project's reactive source: one value (a Single), a stream (an Observable), or only the end (a
 * Completable). subscribe() hands the observer to subscribeActual, the source's own work. It is the
 * short-named single dd.o_2 too (f is subscribeActual, e is subscribe), so either set of operators applies.
 */
public abstract class Call2<T> extends dd.o_2<T> {

    /** The source's work for one observer: onSubscribe first, then its signals. */
    public abstract void subscribeActual(ResultCallback2 observer);

    /**
     * Subscribes the observer (any single or completable observer). A NullPointerException goes up as
     * it is; any other failure of subscribeActual goes up wrapped in a NullPointerException.
     */
    public final void subscribe(dd.p_2 observer) {
        e(observer);
    }

    /** The short name of subscribeActual: an observer that is not a ResultCallback2 is adapted. */
    @Override
    public final void f(final dd.p_2 observer) {
        if (observer instanceof ResultCallback2) {
            subscribeActual((ResultCallback2) observer);
            return;
        }
        subscribeActual(new ResultCallback2() {
            @Override
            public void onSubscribe(Completion d) {
                observer.a(d);
            }

            @Override
            public void onSuccess(Object value) {
                observer.onSuccess(value);
            }

            @Override
            public void onError(Throwable error) {
                observer.onError(error);
            }

            @Override
            public void onComplete() {
                if (observer instanceof dd.b_2) {
                    ((dd.b_2) observer).onComplete();
                }
            }
        });
    }

    /** Runs the subscription, and so the source's work, on the scheduler. */
    public final SubscribeOnOperator subscribeOn(Scheduler scheduler) {
        return new SubscribeOnOperator(this, TaskScheduler.of(scheduler), 1);
    }

    /** Delivers the signals on the scheduler. */
    public final Call2<T> observeOn(Scheduler scheduler) {
        return new SubscribeOnOperator(this, TaskScheduler.of(scheduler), 0);
    }

    /** The same as subscribeOn(), under the name some callers use (a subclass may narrow the type). */
    public Call2<T> runOn(Scheduler scheduler) {
        return subscribeOn(scheduler);
    }

    /** The same as subscribeOn() and subscribe(), under the short names the maybe callers use. */
    public final Call2<T> I(Scheduler scheduler) {
        return subscribeOn(scheduler);
    }

    public final void G(dd.p_2 observer) {
        subscribe(observer);
    }

    /** The same as observeOn(), under the names some callers use. */
    public Call2<T> deliverOn(Scheduler scheduler) {
        return observeOn(scheduler);
    }

    public Call2<T> scheduleOn(Scheduler scheduler) {
        return observeOn(scheduler);
    }

    /** Maps the value through the function (map). */
    public final <R> Call2<R> map(io.reactivex.rxjava3.functions.Function<? super T, ? extends R> mapper) {
        return new app.operators.MappedOperator(this, mapper, 1);
    }

    /** Subscribes the single that the function makes from the value; its signals go on (flatMap). */
    public final <R> Call2<R> flatMap(io.reactivex.rxjava3.functions.Function<? super T, ? extends dd.o_2<? extends R>> mapper) {
        return new app.operators.MappedOperator(this, mapper, 0);
    }

    /** Runs the action when the source completes, before the observer's completion. */
    public final Call2<T> doOnComplete(io.reactivex.rxjava3.functions.Action action) {
        return new app.rx.PeekOperator(this, action, 2);
    }

    /** Hands the subscription's handle to the consumer before the source starts. */
    public final Call2<T> doOnSubscribe(io.reactivex.rxjava3.functions.Consumer<? super Completion> onSubscribe) {
        return new app.rx.PeekOperator(this, onSubscribe, null, null);
    }

    /** Runs the action once after the value, the error or a dispose. */
    public final Call2<T> doFinally(io.reactivex.rxjava3.functions.Action onFinally) {
        return new app.operators.MappedOperator(1, this, onFinally);
    }

    /**
     * Subscribes with a callback for the value (or, when it is an Action, for a completion without
     * a value) and one for the error; the handle disposes it.
     */
    public final Completion subscribe(io.reactivex.rxjava3.functions.Consumer<Object> onSuccess, io.reactivex.rxjava3.functions.Consumer<? super Throwable> onError) {
        app.callbacks.ActionCallbacks observer = new app.callbacks.ActionCallbacks(2, onSuccess, onError);
        subscribe(observer);
        return observer;
    }

    /** Subscribes without callbacks; an error goes to RxJava's error handler. */
    public final Completion subscribe() {
        return subscribe(io.reactivex.rxjava3.internal.functions.Functions.emptyConsumer(),
                io.reactivex.rxjava3.internal.functions.Functions.ON_ERROR_MISSING);
    }

    /** Subscribes and waits for the value; an error is thrown (unchecked as it is, checked wrapped). */
    public final T blockingGet() {
        Waiter waiter = new Waiter();
        subscribe(waiter);
        return (T) waiter.await();
    }

    /** The same as blockingGet(), under the names the callers also use. */
    public final T execute() {
        return blockingGet();
    }

    /** The first value of a stream (or the one value), waited for. */
    public final T blockingFirst() {
        Waiter waiter = new Waiter();
        subscribe(waiter);
        try {
            return (T) waiter.await();
        } finally {
            waiter.dispose();
        }
    }

    public final T get() {
        return blockingGet();
    }

    public final T a() {
        return blockingGet();
    }

    /** Subscribes and waits for the end; an error is thrown. */
    public final void blockingAwait() {
        blockingGet();
    }

    public final T await() {
        return blockingGet();
    }

    /** The short-named single as a Call2: itself when it is one, else a Call2 that subscribes it. */
    public static <T> Call2<T> from(final dd.o_2<T> source) {
        if (source instanceof Call2) {
            return (Call2<T>) source;
        }
        return new Call2<T>() {
            @Override
            public void subscribeActual(ResultCallback2 observer) {
                source.e(observer);
            }
        };
    }

    /** A source that gives the value at once. */
    public static <T> Call2<T> just(final T value) {
        java.util.Objects.requireNonNull(value, "item is null");
        return new Call2<T>() {
            @Override
            public void subscribeActual(ResultCallback2 observer) {
                observer.onSubscribe(new Waiter());
                observer.onSuccess(value);
            }
        };
    }

    public static <T> Call2<T> of(T value) {
        return just(value);
    }

    /** A source that completes at once. */
    public static <T> Call2<T> complete() {
        return new Call2<T>() {
            @Override
            public void subscribeActual(ResultCallback2 observer) {
                observer.onSubscribe(new Waiter());
                observer.onComplete();
            }
        };
    }

    /** A source that fails at once with the error. */
    public static <T> Call2<T> error(final Throwable error) {
        java.util.Objects.requireNonNull(error, "error is null");
        return new Call2<T>() {
            @Override
            public void subscribeActual(ResultCallback2 observer) {
                observer.onSubscribe(new Waiter());
                observer.onError(error);
            }
        };
    }

    /** Gives 0L (and then completes) once the delay has passed, on the computation scheduler. */
    public static Call2<Long> timer(final long delay, final TimeUnit unit) {
        return new Call2<Long>() {
            @Override
            public void subscribeActual(final ResultCallback2 observer) {
                final Waiter handle = new Waiter();
                observer.onSubscribe(handle);
                app.disposables.DisposableHelper.replace(handle, TaskScheduler.of(io.reactivex.rxjava3.schedulers.Schedulers.computation()).schedule(() -> {
                    if (!handle.isDisposed()) {
                        observer.onSuccess(0L);
                        observer.onComplete();
                    }
                }, delay, unit));
            }
        };
    }

    /** Gives 0, 1, 2... first after the initial delay and then every period, on the scheduler. */
    public static Call2<Long> interval(final long initialDelay, final long period, final TimeUnit unit, final Scheduler scheduler) {
        return new Call2<Long>() {
            @Override
            public void subscribeActual(final ResultCallback2 observer) {
                final Waiter handle = new Waiter();
                final AtomicLong count = new AtomicLong();
                observer.onSubscribe(handle);
                app.disposables.DisposableHelper.replace(handle, TaskScheduler.wrap(scheduler.schedulePeriodicallyDirect(() -> {
                    if (!handle.isDisposed()) {
                        observer.onNext(count.getAndIncrement());
                    }
                }, initialDelay, period, unit)));
            }
        };
    }

    /**
     * Observer for the blocking calls, and the handle of the sources above: keeps the upstream handle
     * so that dispose() reaches it.
     */
    static final class Waiter extends java.util.concurrent.atomic.AtomicReference<Object> implements ResultCallback2, Completion {
        private final CountDownLatch done = new CountDownLatch(1);
        private Object value;
        private Throwable error;

        @Override
        public void onSubscribe(Completion d) {
            app.disposables.DisposableHelper.attach(this, d);
        }

        @Override
        public void onSuccess(Object v) {
            // A stream's later values do not replace the first.
            if (done.getCount() > 0) {
                value = v;
                done.countDown();
            }
        }

        @Override
        public void onComplete() {
            done.countDown();
        }

        @Override
        public void onError(Throwable e) {
            error = e;
            done.countDown();
        }

        @Override
        public void dispose() {
            app.disposables.DisposableHelper.dispose(this);
            done.countDown();
        }

        @Override

        public boolean isDisposed() {
            return app.disposables.DisposableHelper.isDisposed(get());
        }

        Object await() {
            try {
                done.await();
            } catch (InterruptedException e) {
                dispose();
                throw new RuntimeException(e);
            }
            if (error != null) {
                if (error instanceof RuntimeException) {
                    throw (RuntimeException) error;
                }
                if (error instanceof Error) {
                    throw (Error) error;
                }
                throw new RuntimeException(error);
            }
            return value;
        }
    }
}
