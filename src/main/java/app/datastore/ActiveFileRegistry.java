/*
 * Holds a storage object together with a corruption handler that defaults to
 * DefaultCorruptionHandler.INSTANCE. The set of active files and the lock object are static, so
 * every instance shares them for the life of the process.
 */
package app.datastore;

import java.util.LinkedHashSet;

import kotlin.jvm.functions.Function1;

public final class ActiveFileRegistry {
    public static final LinkedHashSet activeFiles = new LinkedHashSet();
    public static final Object lock = new Object();
    public final Function1 onCorruption = DefaultCorruptionHandler.INSTANCE;
    public final CadAlertOtherAdapter storage;

    public ActiveFileRegistry(CadAlertOtherAdapter cadAlertOtherAdapter) {
        this.storage = cadAlertOtherAdapter;
    }
}
