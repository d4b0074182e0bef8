package app.rx.operators;

import app.async.Call2;
import app.cache.schema.ExtendedFabAdapter;
import app.callbacks.ResultCallback2;

/**
 * doOnError: the source's error goes to errorConsumer first and then to the observer. The
 * observer in between is ExtendedFabAdapter's (hook, downstream) form.
 */
public final class ErrorHookSingle extends Call2 {
    public final Call2 source;
    public final Object errorConsumer;

    public ErrorHookSingle(Call2 source, Object errorConsumer) {
        this.source = source;
        this.errorConsumer = errorConsumer;
    }

    @Override
    public void subscribeActual(ResultCallback2 observer) {
        source.subscribe(new ExtendedFabAdapter(this, observer));
    }
}
