// Stands in for RxJava's single flatMap (kind 0: the function gives the next single) and map (kind 1: the function gives the value) under a shortened name.
package od;

import io.reactivex.rxjava3.functions.Function;

public final class c_2 extends dd.o_2 {
    public final dd.o_2 source;
    public final Function function;
    public final int kind;

    public c_2(dd.o_2 source, Function function, int kind) {
        this.source = source;
        this.function = function;
        this.kind = kind;
    }

    @Override
    public void f(final dd.p_2 observer) {
        final ed.a_2 subscription = new ed.a_2(0);
        source.e(new dd.p_2() {
            @Override
            public void a(ed.b_2 upstream) {
                subscription.a(upstream);
                observer.a(subscription);
            }

            @Override
            public void onSuccess(Object value) {
                Object result;
                try {
                    result = java.util.Objects.requireNonNull(function.apply(value),
                            kind == 0 ? "The single returned by the mapper is null" : "The mapper function returned a null value.");
                } catch (Throwable t) {
                    io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(t);
                    observer.onError(t);
                    return;
                }
                // Any kind other than 1 is run as flatMap. Unlike RxJava's single flatMap, which
                // skips subscribing to the next single once disposed, the code below subscribes to
                // it even after disposal.
                if (kind == 1) {
                    observer.onSuccess(result);
                    return;
                }
                // flatMap: the next single's outcome is the outcome; its subscription joins ours.
                ((dd.o_2) result).e(new dd.p_2() {
                    @Override
                    public void a(ed.b_2 inner) {
                        subscription.a(inner);
                    }

                    @Override
                    public void onSuccess(Object next) {
                        observer.onSuccess(next);
                    }

                    @Override
                    public void onError(Throwable error) {
                        observer.onError(error);
                    }
                });
            }

            @Override
            public void onError(Throwable error) {
                observer.onError(error);
            }
        });
    }
}
