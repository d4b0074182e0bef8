/*
 * Subscribes to the upstream Call2 through a wrapper chosen by kind; each wrapper receives the
 * downstream observer and the ActionCallback zipper.
 */
package app.rx;

import app.async.Call2;
import app.callbacks.ResultCallback2;

import app.cache.schema.MediaPlayerListener;

import functions.ActionCallback;

import app.callbacks.ActionCallbacks;

public final class ZipOperator extends Call2 {

    public final Call2 upstream;
    public final ActionCallback zipper;
    public final int kind;

    public ZipOperator(Call2 upstream, ActionCallback zipper, int kind) {
        super();
        this.kind = kind;
        this.zipper = zipper;
        this.upstream = upstream;
    }

    @Override
    public final void subscribeActual(ResultCallback2 observer) {
        // Kind 0 wraps the observer in ActionCallbacks and passes the literal 8 through unchanged.
        // Every other kind value uses MediaPlayerListener.
        switch (kind) {
            case 0:
                upstream.subscribe(new ActionCallbacks(
                    8, observer, zipper
                ));
                return;
            default:
                upstream.subscribe(
                        new MediaPlayerListener(
                                observer, zipper
                        )
                );
        }
    }
}
