package rx;

import app.async.Call2;
import app.callbacks.ResultCallback2;
import app.rx.ZipOperator;
import functions.ActionCallback;

/**
 * Kind 1 (the only kind made): maps a request's response with the mapper, for requests the API
 * interfaces give as short-named singles. ZipOperator's map kind does the work.
 */
public final class MapOperator extends Call2 {
    public final dd.o_2 source;
    public final ActionCallback mapper;
    public final int kind;

    public MapOperator(dd.o_2 source, ActionCallback mapper, int kind) {
        this.source = source;
        this.mapper = mapper;
        this.kind = kind;
    }

    @Override
    public final void subscribeActual(ResultCallback2 observer) {
        new ZipOperator(Call2.from(source), mapper, kind).subscribeActual(observer);
    }
}
