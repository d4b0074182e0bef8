package app.observables;

import app.async.Call2;
import app.async.ResultCallback;
import app.callbacks.ResultCallback2;
import app.emitters.CancellableEmitter;
import app.rx.CallbackObserver;
import app.rx.core.Source;
import io.reactivex.rxjava3.exceptions.Exceptions;
import java.util.concurrent.Callable;

/**
 * A source made from a job, run once for each observer (kinds 1 and 3 are made; the job's type
 * says what it does): a Source gives one value through a single's emitter, a ResultCallback
 * signals through a CancellableEmitter, a short-named completable job (dd.c_2) through its emitter
 * (kd.b_2), a Callable's result is the value, a Runnable or Action runs and then completes, and
 * a source of its own gives its signals. A failure of the job reaches the observer as an error.
 */
public final class ObservableFlatMap extends Call2 {
    public final Object job;
    public final int kind;

    public ObservableFlatMap(Object job, int kind) {
        this.job = job;
        this.kind = kind;
    }

    @Override
    public void subscribeActual(ResultCallback2 observer) {
        // A job that is a source of its own (a polling source) is subscribed as it is.
        if (job instanceof Call2) {
            ((Call2) job).subscribe(observer);
            return;
        }
        // A job that is both kinds of job signals through the stream emitter when made as a stream (kind 0).
        if (job instanceof Source && !(kind == 0 && job instanceof ResultCallback)) {
            CallbackObserver emitter = new CallbackObserver(observer);
            observer.onSubscribe(emitter);
            try {
                ((Source) job).subscribe(emitter);
            } catch (Throwable t) {
                Exceptions.throwIfFatal(t);
                emitter.reportUnhandled(t);
            }
            return;
        }
        if (job instanceof ResultCallback) {
            CancellableEmitter emitter = new CancellableEmitter(observer);
            observer.onSubscribe(emitter);
            try {
                ((ResultCallback) job).subscribe(emitter);
            } catch (Throwable t) {
                Exceptions.throwIfFatal(t);
                emitter.onError(t);
            }
            return;
        }
        if (job instanceof dd.c_2) {
            // The short-named completable job signals through the short-named emitter.
            kd.b_2 emitter = new kd.b_2(observer);
            observer.a(emitter);
            try {
                ((dd.c_2) job).h(emitter);
            } catch (Throwable t) {
                Exceptions.throwIfFatal(t);
                emitter.onError(t);
            }
            return;
        }
        // Callable, Runnable or Action: the observer may dispose before the work ends; then nothing
        // more is delivered.
        CancellableEmitter handle = new CancellableEmitter(observer);
        observer.onSubscribe(handle);
        Object value;
        try {
            if (job instanceof Callable) {
                value = java.util.Objects.requireNonNull(((Callable) job).call(), "The callable returned a null value");
            } else {
                if (job instanceof Runnable) {
                    ((Runnable) job).run();
                } else {
                    ((io.reactivex.rxjava3.functions.Action) job).run();
                }
                value = null;
            }
        } catch (Throwable t) {
            Exceptions.throwIfFatal(t);
            handle.onError(t);
            return;
        }
        if (value == null) {
            handle.onComplete();
        } else {
            handle.onSuccess(value);
        }
    }
}
