// Stands in for Sentry's Session under its shortened name: q the start date, w the status; the served session does the work.
package io.sentry;

import java.util.Date;

public final class g6_2 {
    public final Session session;
    public final Date q;
    public f6_2 w;

    public g6_2(Session session) {
        this.session = session;
        this.q = session.getStarted();
        this.w = f6_2.of(session.getStatus());
    }

    /** Updates the status, user agent, error count and abnormal mechanism; true when something changed (update). */
    public boolean c(f6_2 status, String userAgent, boolean addError, String abnormalMechanism) {
        boolean changed = session.update(status == null ? null : status.state(), userAgent, addError, abnormalMechanism);
        w = f6_2.of(session.getStatus());
        return changed;
    }

    /** Ends the session at the given time (end). */
    public void b(Date timestamp) {
        session.end(timestamp);
        w = f6_2.of(session.getStatus());
    }
}
