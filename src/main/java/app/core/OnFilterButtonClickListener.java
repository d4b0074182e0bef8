package app.core;

import app.emitters.Emitter;

/**
 * A source's own work for one subscriber: it signals through the emitter.
 */
public interface OnFilterButtonClickListener {
    void subscribe(Emitter emitter) throws Throwable;
}
