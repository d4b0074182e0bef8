/*
 * Single-instance enum holding a process-wide HashMap. MessagingLauncher stores each launch's
 * pending data in it under a fresh UUID key.
 */
package app.state;

import java.util.HashMap;

public enum ConfigStore {
    INSTANCE;

    public final HashMap configurations = new HashMap();

    ConfigStore() {
    }
}
