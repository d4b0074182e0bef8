// Stands in for RxJava's Single under its shortened name: one value or one error for each dd.p_2 that
// subscribes. The schedulers are the served RxJava's.
package dd;

import io.reactivex.rxjava3.core.Scheduler;

public abstract class o_2<T> {

    /** The source's own work for one observer (subscribeActual). */
    public abstract void f(p_2 observer);

    /** Subscribes the observer. A failure other than a NullPointerException comes back wrapped in one. */
    public final void e(p_2 observer) {
        java.util.Objects.requireNonNull(observer, "observer is null");
        try {
            f(observer);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable t) {
            io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(t);
            NullPointerException npe = new NullPointerException("subscribeActual failed");
            npe.initCause(t);
            throw npe;
        }
    }

    /** Runs the subscription, and so the source's work, on the scheduler (subscribeOn). */
    public final od.d_2 g(Scheduler scheduler) {
        return new od.d_2(this, scheduler);
    }

    /** Delivers the value or the error on the scheduler (observeOn). */
    public final o_2<T> d(final Scheduler scheduler) {
        final o_2<T> source = this;
        return new o_2<T>() {
            @Override
            public void f(final p_2 observer) {
                source.e(new p_2() {
                    @Override
                    public void a(ed.b_2 subscription) {
                        observer.a(subscription);
                    }

                    @Override
                    public void onSuccess(final Object value) {
                        scheduler.scheduleDirect(() -> observer.onSuccess(value));
                    }

                    @Override
                    public void onError(final Throwable error) {
                        scheduler.scheduleDirect(() -> observer.onError(error));
                    }
                });
            }
        };
    }

    /** Runs the completable that the mapper makes from the value (flatMapCompletable). */
    public final a_2 b(functions.ActionCallback mapper) {
        return new kd.a_2(4, this, mapper);
    }

    /** A single that gives the value at once (just). */
    public static <T> o_2<T> c(final T value) {
        java.util.Objects.requireNonNull(value, "item is null");
        return new o_2<T>() {
            @Override
            public void f(p_2 observer) {
                observer.a(new ed.a_2(0));
                observer.onSuccess(value);
            }
        };
    }

    /** Zips the two singles: the zipper combines their values (zip). */
    public static md.g_2 h(o_2<?> first, o_2<?> second, io.reactivex.rxjava3.functions.BiFunction zipper) {
        return new md.g_2(2, new o_2[]{first, second}, zipper);
    }
}
