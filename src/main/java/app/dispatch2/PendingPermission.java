/*
 * Pairs a private copy of the requested permission names with a DoneCallback, so later edits to
 * the caller's array don't change it.
 */
package app.dispatch2;

import java.util.Arrays;

public final class PendingPermission {
    public final String[] permissions;
    public final DoneCallback callback;

    public PendingPermission(String[] permissions, DoneCallback callback) {
        this.permissions = Arrays.copyOf(permissions, permissions.length);
        this.callback = callback;
    }
}
