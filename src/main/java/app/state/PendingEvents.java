/*
 * Holds one growable queue list, created empty with each instance; the final field is never
 * replaced.
 */
package app.state;

import java.util.ArrayList;

public final class PendingEvents {
    public final ArrayList queue = new ArrayList();
}
