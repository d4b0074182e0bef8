// Stands in for Sentry's ITransaction under its shortened name; hands on to the served transaction.
package io.sentry;

import java.util.Map;
import java.util.WeakHashMap;

public class i1_2 {
    // One stand-in per served transaction, so callers can compare them by reference.
    private static final Map<ITransaction, i1_2> VIEWS = new WeakHashMap<>();

    public final ITransaction transaction;

    public i1_2(ITransaction transaction) {
        this.transaction = transaction;
        synchronized (VIEWS) {
            VIEWS.put(transaction, this);
        }
    }

    /** The stand-in of the served transaction, or null for none. */
    public static i1_2 of(ITransaction transaction) {
        if (transaction == null) {
            return null;
        }
        synchronized (VIEWS) {
            i1_2 view = VIEWS.get(transaction);
            return view != null ? view : new i1_2(transaction);
        }
    }

    public String getName() {
        return transaction.getName();
    }
}
