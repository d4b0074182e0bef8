// Stands in for Tink's immutable byte sequence (com.google.crypto.tink.util.Bytes) under a shortened name; the served Bytes holds the copy.
package app.secret;

import com.google.crypto.tink.util.Bytes;

public final class KeyBytes {
    private final Bytes bytes;

    private KeyBytes(Bytes bytes) {
        this.bytes = bytes;
    }

    /** Copies the array, so later changes to it do not reach the key. */
    public static KeyBytes copyOf(byte[] data) {
        return new KeyBytes(Bytes.copyFrom(data));
    }

    /** A fresh copy of the bytes. */
    public byte[] toByteArray() {
        return bytes.toByteArray();
    }
}
