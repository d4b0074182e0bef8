package app.rx;

import app.async.Call2;
import app.callbacks.ResultCallback2;
import app.emitters.CancellableEmitter;
import app.emitters.Emitter;
import io.reactivex.rxjava3.exceptions.Exceptions;

/**
 * A source made from its own work: each observer gets an emitter, and subscribe(Emitter) (the
 * subclass's work) signals through it. A failure of the work reaches the observer as an error.
 */
public abstract class SingleSource<T> extends Call2<T> {

    public abstract void subscribe(Emitter emitter);

    @Override
    public void subscribeActual(ResultCallback2 observer) {
        CancellableEmitter emitter = new CancellableEmitter(observer);
        observer.onSubscribe(emitter);
        try {
            subscribe(emitter);
        } catch (Throwable t) {
            Exceptions.throwIfFatal(t);
            emitter.onError(t);
        }
    }
}
