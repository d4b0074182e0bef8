// Stands in for RxJava's Observable.flatMapSingle under another name (kind 0, the only kind made): each
// value is mapped to a single, and the singles' values are passed on as they arrive.
package nd;

import app.async.Call2;
import app.callbacks.ResultCallback2;
import app.disposables.Completion;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class PeekObservable extends dd.h_2 {
    public final Call2 source;
    public final io.reactivex.rxjava3.functions.Function mapper;
    public final int kind;

    public PeekObservable(Call2 source, io.reactivex.rxjava3.functions.Function mapper, int kind) {
        this.source = source;
        this.mapper = mapper;
        this.kind = kind;
    }

    @Override
    public void subscribeActual(final ResultCallback2 observer) {
        final ed.a_2 subscriptions = new ed.a_2(0);
        // The source counts as one until it completes; each running single counts as one more.
        final AtomicInteger active = new AtomicInteger(1);
        final AtomicBoolean done = new AtomicBoolean();
        observer.onSubscribe(new Completion() {
            @Override
            public void dispose() {
                subscriptions.b();
            }

            @Override
            public boolean isDisposed() {
                return subscriptions.r;
            }
        });
        final Object lock = new Object();
        final ResultCallback2 inner = new ResultCallback2() {
            @Override
            public void onSubscribe(Completion d) {
                subscriptions.a(d);
            }

            @Override
            public void onSuccess(Object value) {
                if (!subscriptions.r) {
                    // RxJava passes every downstream signal through a queue drained by one thread,
                    // but in this stub only onNext calls share this lock, and completion and
                    // errors go out without it.
                    synchronized (lock) {
                        observer.onNext(value);
                    }
                }
                finishOne();
            }

            @Override
            public void onError(Throwable error) {
                fail(error);
            }

            void finishOne() {
                if (active.decrementAndGet() == 0 && done.compareAndSet(false, true)) {
                    observer.onComplete();
                }
            }

            void fail(Throwable error) {
                if (done.compareAndSet(false, true)) {
                    subscriptions.b();
                    observer.onError(error);
                } else {
                    io.sentry.config.a_2.E(error);
                }
            }
        };
        source.subscribe(new ResultCallback2() {
            @Override
            public void onSubscribe(Completion d) {
                subscriptions.a(d);
            }

            @Override
            public void onNext(Object value) {
                dd.o_2 single;
                try {
                    single = (dd.o_2) java.util.Objects.requireNonNull(mapper.apply(value), "The mapper returned a null SingleSource");
                } catch (Throwable t) {
                    io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(t);
                    onError(t);
                    return;
                }
                if (!subscriptions.r) {
                    active.incrementAndGet();
                    single.e(inner);
                }
            }

            @Override
            public void onSuccess(Object value) {
                onNext(value);
                onComplete();
            }

            @Override
            public void onComplete() {
                if (active.decrementAndGet() == 0 && done.compareAndSet(false, true)) {
                    observer.onComplete();
                }
            }

            @Override
            public void onError(Throwable error) {
                if (done.compareAndSet(false, true)) {
                    subscriptions.b();
                    observer.onError(error);
                } else {
                    io.sentry.config.a_2.E(error);
                }
            }
        });
    }
}
