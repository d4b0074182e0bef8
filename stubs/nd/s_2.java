// Stands in for RxJava's Observable.just under its shortened name: the one value, then completion.
package nd;

import app.callbacks.ResultCallback2;
import app.emitters.CancellableEmitter;

public final class s_2 extends dd.h_2 {
    public final Object value;

    public s_2(Object value) {
        this.value = value;
    }

    @Override
    public void subscribeActual(ResultCallback2 observer) {
        CancellableEmitter emitter = new CancellableEmitter(observer);
        observer.onSubscribe(emitter);
        emitter.onNext(value);
        emitter.onComplete();
    }
}
