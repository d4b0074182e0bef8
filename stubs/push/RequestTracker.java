// Stands in for Firebase messaging's request deduplicator: the token requests in flight, by key; a finished request removes its own key (under a lock on this tracker).
package push;

import androidx.collection.ArrayMap;

import com.google.android.gms.tasks.Task;

public final class RequestTracker {
    public final ArrayMap<String, Task<?>> requests = new ArrayMap<>();
}
