// Stands in for Room's ExclusiveLock (androidx.room.concurrent) under its shortened name: a per-file in-process lock (a) and, when asked for, a lock file shared across processes (b).
package h2;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

import app.cache.schema.ProcessFileLock;

public final class a_2 {
    private static final Map<String, ReentrantLock> THREAD_LOCKS = new HashMap<>();

    public final ReentrantLock a;
    public final ProcessFileLock b;

    public a_2(String filename, boolean useFileLock) {
        synchronized (THREAD_LOCKS) {
            ReentrantLock lock = THREAD_LOCKS.get(filename);
            if (lock == null) {
                lock = new ReentrantLock();
                THREAD_LOCKS.put(filename, lock);
            }
            this.a = lock;
        }
        this.b = useFileLock ? new ProcessFileLock(filename) : null;
    }
}
