// Stands in for RxJava's Observable.concatMap under its shortened name (the form Observable.concat makes:
// kind 2, ends at the boundary): each value is mapped to a source, and the sources run one after another.
package nd;

import app.async.Call2;
import app.callbacks.ResultCallback2;
import app.disposables.Completion;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

public final class e_2 extends dd.h_2 {
    public final Call2 source;
    public final Object mapper;
    /**
     * Kept but never read, so an error from upstream or from the running inner source reaches the
     * downstream at once. RxJava's concatMap holds it back when errorMode is BOUNDARY (until the
     * running inner source ends) or END (until every source has ended).
     */
    public final Object errorMode;
    /**
     * Never read either; the constructor stores it and nothing uses it.
     */
    public final int kind;

    public e_2(Call2 source, Object mapper, Object errorMode, int kind) {
        this.source = source;
        this.mapper = mapper;
        this.errorMode = errorMode;
        this.kind = kind;
    }

    @Override
    public void subscribeActual(ResultCallback2 observer) {
        source.subscribe(new Outer(observer));
    }

    private final class Outer implements ResultCallback2, Completion {
        final ResultCallback2 downstream;
        final ConcurrentLinkedQueue<Object> queue = new ConcurrentLinkedQueue<>();
        final AtomicInteger wip = new AtomicInteger();
        volatile Completion upstream;
        volatile Completion current;
        volatile boolean active;
        volatile boolean done;
        volatile boolean disposed;

        Outer(ResultCallback2 downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Completion d) {
            upstream = d;
            downstream.onSubscribe(this);
        }

        @Override
        public void onNext(Object value) {
            queue.offer(value);
            drain();
        }

        @Override
        public void onSuccess(Object value) {
            onNext(value);
            onComplete();
        }

        @Override
        public void onComplete() {
            done = true;
            drain();
        }

        @Override
        public void onError(Throwable error) {
            if (!disposed) {
                dispose();
                downstream.onError(error);
            }
        }

        // One source runs at a time; the next value is mapped once it completes.
        void drain() {
            if (wip.getAndIncrement() != 0) {
                return;
            }
            do {
                if (disposed) {
                    queue.clear();
                    return;
                }
                if (!active) {
                    boolean finished = done;
                    Object value = queue.poll();
                    if (value == null) {
                        if (finished) {
                            disposed = true;
                            downstream.onComplete();
                            return;
                        }
                    } else {
                        Call2 next;
                        try {
                            next = (Call2) java.util.Objects.requireNonNull(
                                    ((io.reactivex.rxjava3.functions.Function) mapper).apply(value),
                                    "The mapper returned a null ObservableSource");
                        } catch (Throwable t) {
                            io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(t);
                            onError(t);
                            return;
                        }
                        active = true;
                        next.subscribe(new Inner());
                    }
                }
            } while (wip.decrementAndGet() != 0);
        }

        @Override
        public void dispose() {
            disposed = true;
            Completion u = upstream;
            if (u != null) {
                u.dispose();
            }
            Completion c = current;
            if (c != null) {
                c.dispose();
            }
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }

        private final class Inner implements ResultCallback2 {
            @Override
            public void onSubscribe(Completion d) {
                current = d;
                if (disposed) {
                    d.dispose();
                }
            }

            @Override
            public void onNext(Object value) {
                if (!disposed) {
                    downstream.onNext(value);
                }
            }

            @Override
            public void onSuccess(Object value) {
                onNext(value);
                onComplete();
            }

            @Override
            public void onComplete() {
                active = false;
                drain();
            }

            @Override
            public void onError(Throwable error) {
                Outer.this.onError(error);
            }
        }
    }
}
