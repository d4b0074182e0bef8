// Stands in for RxJava's completable andThen (kind 0: first, then second) and flatMapCompletable
// (kind 4: a single's value mapped to the completable that runs next) under a shortened name.
package kd;

public final class a_2 extends dd.a_2 {
    public final int kind;
    public final Object first;
    public final Object second;

    public a_2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void e(final dd.b_2 observer) {
        final ed.a_2 subscription = new ed.a_2(0);
        observer.a(subscription);
        final dd.b_2 last = new dd.b_2() {
            @Override
            public void a(ed.b_2 upstream) {
                subscription.a(upstream);
            }

            @Override
            public void onComplete() {
                observer.onComplete();
            }

            @Override
            public void onError(Throwable error) {
                observer.onError(error);
            }
        };
        if (kind == 0) {
            ((dd.a_2) first).d(new dd.b_2() {
                @Override
                public void a(ed.b_2 upstream) {
                    subscription.a(upstream);
                }

                @Override
                public void onComplete() {
                    // Unlike RxJava's andThen, which subscribes the second source as soon as the
                    // first completes, this stub starts the second source only when subscription.r
                    // is false.
                    if (!subscription.r) {
                        ((dd.a_2) second).d(last);
                    }
                }

                @Override
                public void onError(Throwable error) {
                    observer.onError(error);
                }
            });
            return;
        }
        ((dd.o_2<?>) first).e(new dd.p_2() {
            @Override
            public void a(ed.b_2 upstream) {
                subscription.a(upstream);
            }

            @Override
            public void onSuccess(Object value) {
                dd.a_2 next;
                try {
                    next = (dd.a_2) ((functions.ActionCallback) second).apply(value);
                    java.util.Objects.requireNonNull(next, "The mapper returned a null CompletableSource");
                } catch (Throwable t) {
                    io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(t);
                    observer.onError(t);
                    return;
                }
                if (!subscription.r) {
                    next.d(last);
                }
            }

            @Override
            public void onError(Throwable error) {
                observer.onError(error);
            }
        });
    }
}
