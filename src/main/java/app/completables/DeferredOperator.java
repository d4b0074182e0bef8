package app.completables;

import java.util.concurrent.Callable;

import app.async.Call2;
import app.async.ResultCallback;
import app.callbacks.ResultCallback2;
import app.emitters.CancellableEmitter;
import io.reactivex.rxjava3.exceptions.Exceptions;

/**
 * A completable made from a job, run once for each observer when it subscribes. Kind 0 creates it
 * from the job's own work: a job that signals through an emitter (subscribe(CancellableEmitter),
 * or the short-named dd.c_2) gets one; any other job is plain work, as for kind 2. Kind 2 runs the
 * job (a Runnable, an Action, or a Callable whose value, if any, is the result) and then
 * completes; a failure reaches the observer as its error.
 */
public final class DeferredOperator extends Call2 {
    public final Object job;
    public final int kind;

    public DeferredOperator(Object job, int kind) {
        this.job = job;
        this.kind = kind;
    }

    @Override
    public void subscribeActual(ResultCallback2 observer) {
        if (kind == 0 && job instanceof dd.c_2) {
            // The short-named completable runs it with its own emitter.
            new kd.c_2(job, 0).e(observer);
            return;
        }
        CancellableEmitter emitter = new CancellableEmitter(observer);
        observer.onSubscribe(emitter);
        if (kind == 0 && job instanceof ResultCallback) {
            try {
                ((ResultCallback) job).subscribe(emitter);
            } catch (Throwable t) {
                Exceptions.throwIfFatal(t);
                emitter.onError(t);
            }
            return;
        }
        // Plain work: skipped when the observer disposed at once.
        if (emitter.isDisposed()) {
            return;
        }
        Object result = null;
        try {
            if (job instanceof Callable) {
                result = ((Callable) job).call();
            } else if (job instanceof Runnable) {
                ((Runnable) job).run();
            } else {
                ((io.reactivex.rxjava3.functions.Action) job).run();
            }
        } catch (Throwable t) {
            Exceptions.throwIfFatal(t);
            emitter.onError(t);
            return;
        }
        if (result != null) {
            emitter.onSuccess(result);
        } else {
            emitter.onComplete();
        }
    }
}
