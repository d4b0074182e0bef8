package app.cache.schema;

/**
 * The IV and the AES key that AppSupport builds its cipher from, each a byte[].
 */
public final class EncryptionDetails {
    public final Object iv;
    public final Object key;

    public EncryptionDetails(byte[] iv, byte[] key) {
        this.iv = iv;
        this.key = key;
    }
}
