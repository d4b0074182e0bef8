package app.emitters;

import app.callbacks.ResultCallback2;

/**
 * The emitter under the name most jobs take it by (subscribe(CancellableEmitter)). The create
 * operators make this one, so it reaches jobs that take an Emitter as well.
 */
public class CancellableEmitter extends Emitter {
    public CancellableEmitter(ResultCallback2 observer) {
        super(observer);
    }
}
