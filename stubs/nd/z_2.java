// Stands in for RxJava's Single.fromCallable under its shortened name (kinds 1 and 3 are made; both run the callable once per subscriber and give its result).
package nd;

import java.util.concurrent.Callable;

public final class z_2 extends dd.o_2 {
    public final Callable callable;
    public final int kind;

    public z_2(Callable callable, int kind) {
        this.callable = callable;
        this.kind = kind;
    }

    @Override
    public void f(dd.p_2 observer) {
        ed.a_2 subscription = new ed.a_2(0);
        observer.a(subscription);
        if (subscription.r) {
            return;
        }
        Object value;
        try {
            value = java.util.Objects.requireNonNull(callable.call(), "The callable returned a null value");
        } catch (Throwable t) {
            io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(t);
            // An error after the subscriber has cancelled is dropped, as RxJava does.
            if (!subscription.r) {
                observer.onError(t);
            }
            return;
        }
        if (!subscription.r) {
            observer.onSuccess(value);
        }
    }
}
