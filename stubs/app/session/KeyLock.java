// Stands in for Glide's disk cache write lock (DiskCacheWriteLocker.WriteLock) under another name.
package app.session;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/** The lock for one cache key, and how many threads hold or wait for it. */
public final class KeyLock {
    public final Lock lock = new ReentrantLock();
    public int interestedThreads;
}
