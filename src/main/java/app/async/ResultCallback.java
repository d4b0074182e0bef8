package app.async;

import app.emitters.CancellableEmitter;

/**
 * The work of a created completable (or stream): run once for each observer, it signals through the
 * emitter and should stop once the emitter is cancelled.
 */
public interface ResultCallback {
    void subscribe(CancellableEmitter emitter) throws Throwable;
}
