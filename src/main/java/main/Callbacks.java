package main;

import app.functions.Action;

/** Shared callbacks of the main screen's subscriptions. */
public final class Callbacks {
    /** Completion that needs nothing more: the observer's other callback does the work. */
    public static final Action NO_OP = () -> { };

    private Callbacks() {
    }
}
