// Stands in for Sentry's session state (io.sentry.Session.State) under its shortened name.
package io.sentry;

public enum f6_2 {
    Ok, Exited, Crashed, Abnormal;

    /** The served state of the same name. */
    public Session.State state() {
        return Session.State.valueOf(name());
    }

    static f6_2 of(Session.State state) {
        return state == null ? null : valueOf(state.name());
    }
}
