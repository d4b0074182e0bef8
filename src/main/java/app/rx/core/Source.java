package app.rx.core;

import app.rx.CallbackObserver;

/**
 * The work of a created single: run once for each observer, it gives its one value or error through
 * the emitter (trySuccess / tryError).
 */
public interface Source {
    void subscribe(CallbackObserver emitter) throws Throwable;
}
