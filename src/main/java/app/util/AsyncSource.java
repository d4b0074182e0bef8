package app.util;

import app.async.Call2;
import app.callbacks.ResultCallback2;
import io.reactivex.rxjava3.core.Scheduler;

/**
 * A one-value source whose scheduling steps keep it an AsyncSource: runOn moves the work onto a
 * scheduler, deliverOn the result.
 */
public abstract class AsyncSource<T> extends Call2<T> {

    public final AsyncSource<T> runOn(Scheduler scheduler) {
        return of(subscribeOn(scheduler));
    }

    public final AsyncSource<T> deliverOn(Scheduler scheduler) {
        return of(observeOn(scheduler));
    }

    /** The source as an AsyncSource: each subscriber subscribes it. */
    public static <T> AsyncSource<T> of(final Call2<T> source) {
        return new AsyncSource<T>() {
            @Override
            public void subscribeActual(ResultCallback2 observer) {
                source.subscribe(observer);
            }
        };
    }
}
