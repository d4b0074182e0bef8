package signals;

import androidx.lifecycle.MutableLiveData;

/**
 * Announces finished chat syncs: post() is called after a sync has stored its data, and the
 * count of finished syncs is published to anyone observing it.
 */
public final class SyncEvents {
    public static final SyncEvents bus = new SyncEvents();

    public final MutableLiveData<Integer> finishedSyncs = new MutableLiveData<>(0);
    private int count;

    /** Safe from any thread: the new count reaches observers on the main thread. */
    public synchronized void post() {
        count++;
        finishedSyncs.postValue(count);
    }
}
