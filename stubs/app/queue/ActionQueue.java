// Stands in for Play services' DeferredLifecycleHelper state (its private fields): the delegate once made, the actions queued until then, and the saved state they wait with.
package app.queue;

import com.google.android.gms.dynamic.LifecycleDelegate;
import java.util.LinkedList;

public class ActionQueue {
    public LifecycleDelegate delegate;
    public final LinkedList<QueuedAction> actions = new LinkedList<>();
    public Object pending;
}
