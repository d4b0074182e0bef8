/*
 * Registers AEAD support with KeyRegistry during static initialization. AeadKeyManager.INSTANCE is
 * registered as the wrapper, and a KeyTypeHandler for AeadKey is registered as well unless
 * FipsMode.isOnlyFips() holds.
 */
package app.crypto.aead;

import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.HashMap;

import crypto.AeadPrimitive;
import crypto.KeyRegistry;

import fips.FipsMode;

import keytype.FactoryEntry;
import keytype.KeyTypeHandler;

import proto.AeadKey;
import proto.ConfigEntry;

import app.colors.WorkStateUtils;

public abstract class AeadConfig {
    /**
     * Assigned in the static block, so it is not a compile-time constant. Reading it triggers
     * class initialization, and with it the registrations.
     */
    public static final int AEAD_TYPE_ID;

    static {
        AEAD_TYPE_ID = 0;
        FactoryEntry[] factories = {new FactoryEntry(AeadPrimitive.class, 9)};
        HashMap map = new HashMap<>();
        FactoryEntry factory = factories[0];
        Class primitiveClass = factory.primitiveClass;
        // Rejects two factories for the same primitive class before the map is wrapped as
        // unmodifiable.
        if (map.containsKey(primitiveClass)) {
            String message = WorkStateUtils.appendClassName(primitiveClass,
                    new StringBuilder("KeyTypeManager constructed with duplicate factories for primitive "));
            throw new IllegalArgumentException(message);
        }
        map.put(primitiveClass, factory);
        Class firstPrimitiveClass = factories[0].primitiveClass;
        Collections.unmodifiableMap(map);
        int configNameField = ConfigEntry.CONFIG_NAME_FIELD_NUMBER;
        try {
            KeyRegistry.registerWrapper(AeadKeyManager.INSTANCE);
            if (!FipsMode.isOnlyFips()) {
                FactoryEntry[] keyFactories = {new FactoryEntry(AeadPrimitive.class, 9)};
                KeyRegistry.registerKeyManager(new KeyTypeHandler(AeadKey.class, keyFactories, 8), true);
            }
        } catch (GeneralSecurityException e) {
            // A registration failure becomes ExceptionInInitializerError, so the class fails to
            // initialize and later uses get NoClassDefFoundError.
            throw new ExceptionInInitializerError(e);
        }
    }
}
