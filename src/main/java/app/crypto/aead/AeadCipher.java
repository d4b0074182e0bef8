/*
 * Wraps a keyset of AEAD primitives so that callers see a single primitive. encrypt uses the
 * primary entry and prepends its identifier. decrypt first tries entries whose 5-byte prefix
 * matches the ciphertext, then tries raw entries on the full input, and throws when none succeeds.
 */
package app.crypto.aead;

import com.bumptech.glide.d_2;

import crypto.AeadPrimitive;
import crypto.KeyEntry;
import crypto.PrefixFormat;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.List;

import app.keys.KeyAnnotations;

import logging.MonitoringLogger;

import monitoring.MonitoringClient;
import monitoring.MonitoringRegistry;
import monitoring.MonitoringUtil;

import app.database.WorkDatabaseWrapper;

public final class AeadCipher implements AeadPrimitive {
    public final MonitoringLogger fallbackMonitor;
    public final MonitoringLogger monitor;
    /**
     * Supplies the primary entry for encryption and the prefix-indexed entry lists for decryption.
     */
    public final WorkDatabaseWrapper primitiveSet;

    public AeadCipher(WorkDatabaseWrapper workDatabaseWrapper) {
        this.primitiveSet = workDatabaseWrapper;
        // Both monitor fields end up as MonitoringUtil.NOOP_LOGGER whether or not the annotations
        // are empty; only the registry lookup and the keysetInfo call depend on this check.
        boolean empty = ((KeyAnnotations) workDatabaseWrapper.annotations).entries.isEmpty();
        MonitoringLogger logger = MonitoringUtil.NOOP_LOGGER;
        if (!empty) {
            MonitoringClient registered = (MonitoringClient) MonitoringRegistry.GLOBAL.client.get();
            MonitoringClient client = registered == null ? MonitoringRegistry.DEFAULT_CLIENT : registered;
            MonitoringUtil.keysetInfo(workDatabaseWrapper);
            client.getClass();
        }
        this.monitor = logger;
        this.fallbackMonitor = logger;
    }

    @Override
    public final byte[] decrypt(byte[] ciphertext, byte[] associatedData) throws GeneralSecurityException {
        // Keys whose 5-byte output prefix matches are tried first, then keys without a prefix.
        if (ciphertext.length > 5) {
            // The prefix step needs more than 5 bytes. A ciphertext of exactly 5 bytes, which
            // would leave an empty payload, goes straight to the raw entries.
            byte[] prefix = Arrays.copyOf(ciphertext, 5);
            byte[] payload = Arrays.copyOfRange(ciphertext, 5, ciphertext.length);
            for (KeyEntry entry : (List<KeyEntry>) this.primitiveSet.entriesForPrefix(prefix)) {
                try {
                    // Only the bytes after the prefix are decrypted. A failure is logged and the
                    // next matching entry is tried.
                    byte[] plaintext = ((AeadPrimitive) entry.primitive).decrypt(payload, associatedData);
                    this.fallbackMonitor.getClass();
                    return plaintext;
                } catch (GeneralSecurityException e) {
                    AeadKeyManager.logger.info("ciphertext prefix matches a key, but cannot decrypt: ".concat(e.toString()));
                }
            }
        }
        for (KeyEntry entry : (List<KeyEntry>) this.primitiveSet.entriesForPrefix(PrefixFormat.RAW_PREFIX)) {
            try {
                // Raw entries get the whole ciphertext, and their failures are not logged.
                byte[] plaintext = ((AeadPrimitive) entry.primitive).decrypt(ciphertext, associatedData);
                this.fallbackMonitor.getClass();
                return plaintext;
            } catch (GeneralSecurityException ignored) {
            }
        }
        this.fallbackMonitor.getClass();
        throw new GeneralSecurityException("decryption failed");
    }

    @Override
    public final byte[] encrypt(byte[] plaintext, byte[] associatedData) throws GeneralSecurityException {
        KeyEntry entry = (KeyEntry) this.primitiveSet.primary;
        try {
            byte[] identifier = entry.identifier;
            byte[] prefix = null;
            // A null identifier leaves prefix null for d_2.e. Otherwise a copy is passed, so the
            // entry's own array is not handed on.
            if (identifier != null) {
                prefix = Arrays.copyOf(identifier, identifier.length);
            }
            byte[] ciphertext = d_2.e(prefix, ((AeadPrimitive) entry.primitive).encrypt(plaintext, associatedData));
            int keyId = entry.keyId;
            this.monitor.getClass();
            return ciphertext;
        } catch (GeneralSecurityException e) {
            this.monitor.getClass();
            // Failures from the primitive are rethrown unchanged.
            throw e;
        }
    }
}
