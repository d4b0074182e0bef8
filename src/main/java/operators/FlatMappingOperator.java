package operators;

import app.async.Call2;
import app.callbacks.ResultCallback2;
import app.rx.ZipOperator;
import functions.ActionCallback;

/**
 * Kind 1 (the only kind made): chains the next step onto the upstream's value. The step turns the
 * value into the next Call2, whose result is this one's; ZipOperator's flat-map kind does the work.
 */
public final class FlatMappingOperator extends Call2 {
    public final Call2 upstream;
    public final ActionCallback step;
    public final int kind;

    public FlatMappingOperator(Call2 upstream, ActionCallback step, int kind) {
        this.upstream = upstream;
        this.step = step;
        this.kind = kind;
    }

    @Override
    public final void subscribeActual(ResultCallback2 observer) {
        new ZipOperator(upstream, step, 0).subscribe(observer);
    }
}
