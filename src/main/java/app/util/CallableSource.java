package app.util;


import app.callbacks.ResultCallback2;

/**
 * A source made from a job, run once per subscriber (kind 1): a Callable's result is the value (a
 * null result is an error), a Source job gives its value through a single's emitter. The job runs
 * as app.observables.ObservableFlatMap runs it.
 */
public final class CallableSource<T> extends AsyncSource<T> {
    public final Object callable;
    public final int kind;

    public CallableSource(Object callable, int kind) {
        this.callable = callable;
        this.kind = kind;
    }

    @Override
    public void subscribeActual(ResultCallback2 observer) {
        new app.observables.ObservableFlatMap(callable, kind).subscribe(observer);
    }
}
