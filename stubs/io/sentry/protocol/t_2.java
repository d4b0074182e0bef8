// Stands in for Sentry's SentryId under its shortened name; r is the empty id.
package io.sentry.protocol;

public final class t_2 {
    public static final t_2 r = new t_2(SentryId.EMPTY_ID);

    public final SentryId id;

    public t_2(SentryId id) {
        this.id = id == null ? SentryId.EMPTY_ID : id;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof t_2 && id.equals(((t_2) other).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
