// Stands in for RxJava's single doOnSuccess under its shortened name (kind 1, the only kind callers make): the consumer sees the value before it passes on.
package od;

import io.reactivex.rxjava3.functions.Consumer;

public final class b_2 extends dd.o_2 {
    public final dd.o_2 source;
    public final Consumer onSuccess;
    public final int kind;

    public b_2(dd.o_2 source, Consumer onSuccess, int kind) {
        this.source = source;
        this.onSuccess = onSuccess;
        this.kind = kind;
    }

    @Override
    public void f(final dd.p_2 observer) {
        source.e(new dd.p_2() {
            @Override
            public void a(ed.b_2 upstream) {
                observer.a(upstream);
            }

            @Override
            public void onSuccess(Object value) {
                try {
                    onSuccess.accept(value);
                } catch (Throwable t) {
                    io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(t);
                    observer.onError(t);
                    return;
                }
                observer.onSuccess(value);
            }

            @Override
            public void onError(Throwable error) {
                observer.onError(error);
            }
        });
    }
}
