// Stands in for androidx lifecycle's ViewModelImpl under another name: the closeables a ViewModel closes when it is cleared.
package viewmodel;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class CloseableRegistry {
    /** Guards both collections. */
    public final Object lock = new Object();
    public final Map<String, AutoCloseable> keyToCloseables = new LinkedHashMap<>();
    public final Set<AutoCloseable> closeables = new LinkedHashSet<>();
    /** Set once the ViewModel is cleared; later additions are closed at once. */
    public volatile boolean isCleared;

    public void addCloseable(AutoCloseable closeable) {
        if (isCleared) {
            close(closeable);
            return;
        }
        synchronized (lock) {
            closeables.add(closeable);
        }
    }

    /** Closes the object when there is one; a failure to close comes back unchecked. */
    public static void close(AutoCloseable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
