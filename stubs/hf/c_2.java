// Stands in for RxJava's observable sources under a shortened name: kind 2 is Observable.create (the job
// signals through an nd.f_2 emitter), kind 3 Observable.fromArray (each element in turn, then completion).
package hf;

import app.callbacks.ResultCallback2;
import app.emitters.CancellableEmitter;

public final class c_2 extends dd.h_2 {
    public final Object source;
    public final int kind;

    public c_2(Object source, int kind) {
        this.source = source;
        this.kind = kind;
    }

    @Override
    public void subscribeActual(ResultCallback2 observer) {
        if (kind == 2) {
            nd.f_2<Object> emitter = new nd.f_2<>(observer);
            observer.onSubscribe(emitter);
            try {
                // The only job made for this kind: the map's marker clustering.
                ((app.chat.MultiCallback) source).subscribeMarkers(emitter);
            } catch (Throwable t) {
                io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(t);
                emitter.onError(t);
            }
            return;
        }
        CancellableEmitter emitter = new CancellableEmitter(observer);
        observer.onSubscribe(emitter);
        for (Object item : (Object[]) source) {
            if (emitter.isDisposed()) {
                return;
            }
            if (item == null) {
                emitter.onError(new NullPointerException("The element is null"));
                return;
            }
            emitter.onNext(item);
        }
        emitter.onComplete();
    }
}
