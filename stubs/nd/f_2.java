// Stands in for RxJava's Observable.create emitter under its shortened name: q is the observer, a() tells
// whether it was disposed, c(error) ends the stream with the error.
package nd;

import app.callbacks.ResultCallback2;
import app.emitters.CancellableEmitter;

public final class f_2<T> extends CancellableEmitter {
    public final ResultCallback2 q;

    public f_2(ResultCallback2 observer) {
        super(observer);
        this.q = observer;
    }

    public final boolean a() {
        return isDisposed();
    }

    public final void c(Throwable error) {
        onError(error);
    }
}
