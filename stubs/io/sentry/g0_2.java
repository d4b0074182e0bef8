// Stands in for Sentry's Hint under its shortened name; the served hint holds the values.
package io.sentry;

public final class g0_2 {
    public final Hint hint;

    public g0_2(Hint hint) {
        this.hint = hint;
    }
}
