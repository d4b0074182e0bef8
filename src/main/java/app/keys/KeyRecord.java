/*
 * Key description with four final fields (status, numeric id, type and prefix) and value equality
 * over all of them.
 */
package app.keys;

import java.util.Objects;

import n9.f_2;

public final class KeyRecord {
    public final f_2 status;
    public final int keyId;
    public final String keyType;
    public final String keyPrefix;

    public KeyRecord(f_2 status, int keyId, String keyType, String keyPrefix) {
        this.status = status;
        this.keyId = keyId;
        this.keyType = keyType;
        this.keyPrefix = keyPrefix;
    }

    /**
     * @see #hashCode()
     */
    @Override
    public final boolean equals(Object obj) {
        // Any object that is not a KeyRecord, including null, is unequal.
        if (!(obj instanceof KeyRecord)) return false;

        KeyRecord other = (KeyRecord) obj;

        // status is compared by identity, while keyType and keyPrefix use equals, so both strings
        // must be non-null on this record. hashCode uses the same four fields, which keeps the
        // hashes of equal records equal.
        return status == other.status &&
                keyId == other.keyId &&
                keyType.equals(other.keyType) &&
                keyPrefix.equals(other.keyPrefix);
    }

    /**
     * @see #equals(Object)
     */
    @Override
    public final int hashCode() {
        return Objects.hash(status, keyId, keyType, keyPrefix);
    }

    @Override
    public final String toString() {
        return "(status=" + status + ", keyId=" + keyId + ", keyType='" + keyType + "', keyPrefix='" + keyPrefix + "')";
    }
}
