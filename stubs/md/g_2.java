// Stands in for RxJava's maybe-to-single operators and the single zip under a shortened name: kind 0 runs
// the fallback single when the maybe completes without a value (switchIfEmpty), kind 1 gives the default
// value then, or fails without one (toSingle), kind 2 zips the singles (dd.o_2.h) and gives the zipper's result for their values.
package md;

import app.async.Call2;
import app.callbacks.ResultCallback2;
import app.disposables.Completion;
import java.util.concurrent.atomic.AtomicInteger;

public final class g_2 extends Call2 {
    public final int kind;
    public final Object source;
    /** The fallback single (kind 0), the default value (kind 1) or the zipper (kind 2). */
    public final Object zipper;

    public g_2(int kind, Object source, Object zipper) {
        this.kind = kind;
        this.source = source;
        this.zipper = zipper;
    }

    @Override
    public void subscribeActual(final ResultCallback2 observer) {
        if (kind == 0) {
            ((Call2) source).subscribe(new e_2.Empty(observer, (dd.o_2) zipper));
            return;
        }
        if (kind == 1) {
            // Without a default an empty maybe fails, as a single must give a value.
            dd.o_2 fallback = zipper != null ? Call2.just(zipper)
                    : Call2.error(new java.util.NoSuchElementException("The MaybeSource is empty"));
            ((Call2) source).subscribe(new e_2.Empty(observer, fallback));
            return;
        }
        zip(observer);
    }

    // Every single runs; when all have given a value the zipper combines them; the first error wins
    // and cancels the rest.
    private void zip(final ResultCallback2 observer) {
        final dd.o_2[] sources = (dd.o_2[]) source;
        final Object[] values = new Object[sources.length];
        final AtomicInteger remaining = new AtomicInteger(sources.length);
        final ed.a_2 subscriptions = new ed.a_2(0);
        final Completion handle = new Completion() {
            @Override
            public void dispose() {
                subscriptions.b();
            }

            @Override
            public boolean isDisposed() {
                return subscriptions.r;
            }
        };
        observer.onSubscribe(handle);
        for (int i = 0; i < sources.length && !subscriptions.r; i++) {
            final int index = i;
            sources[i].e(new dd.p_2() {
                @Override
                public void a(ed.b_2 subscription) {
                    subscriptions.a(subscription);
                }

                @Override
                public void onSuccess(Object value) {
                    values[index] = value;
                    if (remaining.decrementAndGet() != 0 || subscriptions.r) {
                        return;
                    }
                    Object result;
                    try {
                        result = java.util.Objects.requireNonNull(
                                ((io.reactivex.rxjava3.functions.BiFunction) zipper).apply(values[0], values[1]),
                                "The zipper returned a null value");
                    } catch (Throwable t) {
                        io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(t);
                        observer.onError(t);
                        return;
                    }
                    observer.onSuccess(result);
                }

                @Override
                public void onError(Throwable error) {
                    if (remaining.getAndSet(0) > 0) {
                        subscriptions.b();
                        observer.onError(error);
                    } else {
                        io.sentry.config.a_2.E(error);
                    }
                }
            });
        }
    }
}
