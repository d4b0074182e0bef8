/*
 * Deferred unit of work that callers later run by passing a Context to execute.
 */
package app.notification;

import android.content.Context;

public abstract class QueuedAction {
    public abstract void execute(Context context);
}
