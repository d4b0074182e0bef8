/*
 * Wrapper that builds an AeadCipher over a given primitive set. Both class accessors report
 * AeadPrimitive, and INSTANCE is the shared object that AeadConfig registers.
 */
package app.crypto.aead;

import crypto.AeadPrimitive;
import crypto.PrimitiveSetWrapper;

import java.util.logging.Logger;

import app.database.WorkDatabaseWrapper;

public final class AeadKeyManager implements PrimitiveSetWrapper {
    /**
     * AeadCipher also uses this logger for prefix-matched decryption failures.
     */
    public static final Logger logger = Logger.getLogger(AeadKeyManager.class.getName());
    public static final AeadKeyManager INSTANCE = new AeadKeyManager();

    @Override
    public final Class getPrimitiveClass() {
        return AeadPrimitive.class;
    }

    @Override
    public final Class getKeyClass() {
        return AeadPrimitive.class;
    }

    @Override
    public final Object createPrimitive(WorkDatabaseWrapper workDatabaseWrapper) {
        return new AeadCipher(workDatabaseWrapper);
    }
}
