package app.async;

import app.callbacks.ResultCallback2;
import app.disposables.Completion;
import app.rx.SubscribeOnOperator;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import reactive.TaskScheduler;

/**
 * The project's reactive source: one value (a Single), a stream (an Observable), or only the end (a
 * Completable). subscribe() hands the observer to subscribeActual, the source's own work.
 */
public abstract class Call2<T> {

    /** The source's work for one observer: onSubscribe first, then its signals. */
    public abstract void subscribeActual(ResultCallback2 observer);

    /**
     * Subscribes the observer. A NullPointerException goes up as it is; any other failure of
     * subscribeActual is reported and goes up wrapped in a NullPointerException, as the callers expect.
     */
    public final void subscribe(ResultCallback2 observer) {
        java.util.Objects.requireNonNull(observer, "observer is null");
        try {
            subscribeActual(observer);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable t) {
            Exceptions.throwIfFatal(t);
            RxJavaPlugins.onError(t);
            NullPointerException npe = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
            npe.initCause(t);
            throw npe;
        }
    }

    /** Runs the subscription, and so the source's work, on the scheduler. */
    public final SubscribeOnOperator subscribeOn(Scheduler scheduler) {
        return new SubscribeOnOperator(this, TaskScheduler.of(scheduler), 1);
    }

    /** Delivers the signals on the scheduler. */
    public final Call2<T> observeOn(Scheduler scheduler) {
        return new SubscribeOnOperator(this, TaskScheduler.of(scheduler), 0);
    }

    /** Subscribes and lets the work run: errors nobody observes go to RxJava's error handler. */
    public final Completion execute() {
        Waiter waiter = new Waiter(false);
        subscribe(waiter);
        return waiter;
    }

    /** Subscribes and waits for the value; an error is thrown (unchecked as it is, checked wrapped). */
    public final T blockingGet() {
        Waiter waiter = new Waiter(true);
        subscribe(waiter);
        return (T) waiter.await();
    }

    /** Subscribes and waits for the end; an error is thrown. */
    public final void blockingAwait() {
        blockingGet();
    }

    public final void await() {
        blockingGet();
    }

    /** A source that gives the value at once. */
    public static <T> Call2<T> just(final T value) {
        java.util.Objects.requireNonNull(value, "item is null");
        return new Call2<T>() {
            @Override
            public void subscribeActual(ResultCallback2 observer) {
                observer.onSubscribe(new Waiter(false));
                observer.onSuccess(value);
            }
        };
    }

    public static <T> Call2<T> of(T value) {
        return just(value);
    }

    /** A source that fails at once with the error. */
    public static <T> Call2<T> error(final Throwable error) {
        java.util.Objects.requireNonNull(error, "error is null");
        return new Call2<T>() {
            @Override
            public void subscribeActual(ResultCallback2 observer) {
                observer.onSubscribe(new Waiter(false));
                observer.onError(error);
            }
        };
    }

    /** Gives 0L (and then completes) once the delay has passed, on the computation scheduler. */
    public static Call2<Long> timer(final long delay, final TimeUnit unit) {
        return new Call2<Long>() {
            @Override
            public void subscribeActual(final ResultCallback2 observer) {
                final Waiter handle = new Waiter(false);
                observer.onSubscribe(handle);
                handle.set(TaskScheduler.of(io.reactivex.rxjava3.schedulers.Schedulers.computation()).schedule(() -> {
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
                final Waiter handle = new Waiter(false);
                final AtomicLong count = new AtomicLong();
                observer.onSubscribe(handle);
                handle.set(TaskScheduler.wrap(scheduler.schedulePeriodicallyDirect(() -> {
                    if (!handle.isDisposed()) {
                        observer.onNext(count.getAndIncrement());
                    }
                }, initialDelay, period, unit)));
            }
        };
    }

    /**
     * Observer for execute() and the blocking calls, and the handle of the sources above: keeps the
     * upstream handle so that dispose() reaches it.
     */
    static final class Waiter extends java.util.concurrent.atomic.AtomicReference<Object> implements ResultCallback2, Completion {
        private final boolean blocking;
        private final CountDownLatch done = new CountDownLatch(1);
        private Object value;
        private Throwable error;

        Waiter(boolean blocking) {
            this.blocking = blocking;
        }

        @Override
        public void onSubscribe(Completion d) {
            app.disposables.DisposableHelper.attach(this, d);
        }

        @Override
        public void onSuccess(Object v) {
            value = v;
            done.countDown();
        }

        @Override
        public void onComplete() {
            done.countDown();
        }

        @Override
        public void onError(Throwable e) {
            error = e;
            done.countDown();
            if (!blocking) {
                RxJavaPlugins.onError(e);
            }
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
