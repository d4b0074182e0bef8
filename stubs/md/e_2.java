// Stands in for RxJava's maybe operators under a shortened name: kind 0 maps the value through the
// function (map), kind 2 runs the other maybe when the source completes without a value (switchIfEmpty).
package md;

import app.async.Call2;
import app.callbacks.ResultCallback2;
import app.disposables.Completion;
import app.operators.MappedOperator;

public final class e_2 extends Call2 {
    public final Call2 source;
    public final Object other;
    public final int kind;

    public e_2(Call2 source, Object other, int kind) {
        this.source = source;
        this.other = other;
        this.kind = kind;
    }

    @Override
    public void subscribeActual(final ResultCallback2 observer) {
        if (kind == 0) {
            new MappedOperator(source, other, 1).subscribe(observer);
            return;
        }
        source.subscribe(new Empty(observer, (Call2) other));
    }

    /** Passes a value or an error on; a completion without a value subscribes the fallback instead. */
    static final class Empty implements ResultCallback2, Completion {
        final ResultCallback2 downstream;
        final dd.o_2 fallback;
        volatile Completion upstream;
        volatile boolean disposed;
        boolean switched;

        Empty(ResultCallback2 downstream, dd.o_2 fallback) {
            this.downstream = downstream;
            this.fallback = fallback;
        }

        @Override
        public void onSubscribe(Completion d) {
            if (upstream == null) {
                upstream = d;
                downstream.onSubscribe(this);
            } else {
                // The fallback's own subscription replaces the finished source's.
                upstream = d;
                if (disposed) {
                    d.dispose();
                }
            }
        }

        @Override
        public void onSuccess(Object value) {
            downstream.onSuccess(value);
        }

        @Override
        public void onError(Throwable error) {
            downstream.onError(error);
        }

        @Override
        public void onComplete() {
            if (switched) {
                downstream.onComplete();
            } else if (!disposed) {
                switched = true;
                fallback.e(this);
            }
        }

        @Override
        public void dispose() {
            disposed = true;
            Completion d = upstream;
            if (d != null) {
                d.dispose();
            }
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }
}
