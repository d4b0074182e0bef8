// Stands in for Tink's ProtoKeySerialization under a plain name: its parts as fields, read from the served serialization.
package app.serialization;

import com.google.crypto.tink.internal.ProtoKeySerialization;

public final class MapFilterCallback {
    /** The key's type URL (a String). */
    public final Object typeUrl;
    /** The serialized key proto (a shaded protobuf ByteString). */
    public final Object value;
    /** The key's output prefix (a proto OutputPrefixType). */
    public final Object outputPrefix;
    /** The key id the prefix carries, or null for a raw key. */
    public final Object idRequirement;

    public MapFilterCallback(ProtoKeySerialization serialization) {
        this.typeUrl = serialization.getTypeUrl();
        this.value = serialization.getValue();
        this.outputPrefix = serialization.getOutputPrefixType();
        this.idRequirement = serialization.getIdRequirementOrNull();
    }
}
