/*
 * Subscribes to the upstream Call2 through a wrapper chosen by kind and hands the downstream
 * observer to that wrapper.
 */
package app.rx;

import adapters.Observer;
import app.async.Call2;
import app.callbacks.ResultCallback2;

import app.cache.schema.AlertCallbackHelper;


import app.functions.Consumer;

public final class MappingOperator extends Call2 {

    public final Call2 upstream;
    public final Consumer mapper;
    public final int kind;

    public MappingOperator(Call2 upstream, Consumer mapper, int kind) {
        super();
        this.kind = kind;
        this.upstream = upstream;
        this.mapper = mapper;
    }

    @Override
    public final void subscribeActual(ResultCallback2 observer) {
        // With kind 0 the wrapper is an Observer built from the observer and the mapper. Any other
        // kind uses an AlertCallbackHelper, which is given 4, this operator and the observer
        // rather than the mapper itself.
        switch (kind) {
            case 0:
                upstream.subscribe(
                    new Observer(
                            observer, mapper
                    )
                );
                return;
            default:
                upstream.subscribe(
                        new AlertCallbackHelper(
                                4, this, observer
                        )
                );
        }
    }
}
