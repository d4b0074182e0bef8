// Stands in for Sentry's SentryThread under its shortened name: q id, r priority, s name, t state, u current (snapshot), w daemon, y its stack trace.
package io.sentry.protocol;

public final class z_2 {
    public Long q;
    public Integer r;
    public String s;
    public String t;
    public Boolean u;
    public Boolean w;
    public y_2 y;
}
