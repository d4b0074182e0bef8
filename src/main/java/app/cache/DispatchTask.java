/*
 * Multipurpose handler whose behaviour in every interface method is chosen by the integer mode.
 * parseKey turns a serialized Tink AEAD key record (type URL, proto bytes, output prefix, id
 * requirement) into a key object for AES-EAX, AES-GCM, AES-GCM-SIV, ChaCha20-Poly1305 or
 * XChaCha20-Poly1305. get returns a fresh random URL-safe id, invoke marks a load error on a
 * StatsTracker, and apply unwraps an ApiResponse into a value taken from its body. The mode is
 * final, so the role is set by the value passed at construction.
 */
package app.cache;

import android.util.Base64;

import app.aead.ChaChaKeys;
import app.aead.EaxParams;
import app.aead.GcmParams;
import app.aead.GcmSivParams;
import app.aead.Variant;
import app.aead.XChaChaKeys;

import app.aead.GcmKeyBuilder;

import app.api.ApiResponse;

import functions.ActionCallback;

import com.google.crypto.tink.Key;

import app.event.EventHandler;

import app.functions.ValueSupplier;

import com.google.crypto.tink.proto.AesEaxKey;
import com.google.crypto.tink.proto.AesGcmKey;
import com.google.crypto.tink.proto.AesGcmSivKey;
import com.google.crypto.tink.proto.ChaCha20Poly1305Key;
import com.google.crypto.tink.proto.OutputPrefixType;
import com.google.crypto.tink.proto.XChaCha20Poly1305Key;
import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;

import app.secret.KeyBytes;

import app.serialization.KeyParser;
import app.serialization.MapFilterCallback;

import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;

import app.work.WorkDatabaseWrapper;

import app.dispatch2.MultiTypeWrapper;

import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.zalsator.meltavan.clients.HttpException;
import com.zalsator.meltavan.data.models.legacy.EDCurrentRecipients;
import com.zalsator.meltavan.data.models.legacy.EDResult;
import com.zalsator.meltavan.data.models.legacy.EDSubaccountAvailabilityRequest;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;

public final class DispatchTask implements EventHandler, ValueSupplier, KeyParser, ActionCallback {
    // Selects which of the implemented behaviours this instance performs.
    public final int mode;

    /**
     * Mode values the code acts on: 22 to 25 in parseKey (any other value parses XChaCha), 13 in
     * invoke, and 27 and 28 in apply (any other value reads a subaccount availability body).
     */
    public DispatchTask(int mode) {
        this.mode = mode;
    }

    /**
     * Always sets mode 13, the one value for which invoke writes state, so this instance records a
     * load error when it is invoked on a StatsTracker.
     */
    public DispatchTask(CacheKey cacheKey, LoadEventInfo loadEvent, MediaLoadData loadData, IOException error, boolean flag) {
        this.mode = 13;
    }

    /**
     * Every branch follows the same steps: check the type URL, decode the proto bytes, require
     * version 0, validate sizes where the algorithm has them, map the output prefix to a variant,
     * then build the key from a copy of the key bytes, the parameters and the caller's id
     * requirement. Mode 22 selects EAX, 23 GCM, 24 GCM-SIV, 25 ChaCha20-Poly1305, and anything
     * else XChaCha20-Poly1305.
     */
    @Override
    public Key parseKey(MapFilterCallback keyData) throws GeneralSecurityException {
        int i = mode;
        if (i != 22) {
            if (i == 23) {
                // A type URL mismatch throws the unchecked IllegalArgumentException rather than
                // GeneralSecurityException, so it escapes callers that catch only the checked
                // type.
                if (!((String) keyData.typeUrl).equals("type.googleapis.com/google.crypto.tink.AesGcmKey")) {
                    throw new IllegalArgumentException("Wrong type URL in call to AesGcmParameters.parseParameters");
                }
                try {
                    // Parsed with an empty extension registry, so no proto extensions are
                    // recognized.
                    AesGcmKey gcmKey = AesGcmKey.parseFrom((ByteString) keyData.value, ExtensionRegistryLite.getEmptyRegistry());
                    // Any version other than 0 is refused before the key material is inspected.
                    if (gcmKey.getVersion() != 0) {
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    }
                    int size = gcmKey.getKeyValue().size();
                    // Only AES-128, AES-192 and AES-256 key lengths pass; a 20-byte key, for
                    // example, fails with "Invalid key size 20".
                    if (size != 16 && size != 24 && size != 32) {
                        throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported",
                                Integer.valueOf(size)));
                    }

                    OutputPrefixType prefixType = (OutputPrefixType) keyData.outputPrefix;

                    // Map the output prefix type to the key variant
                    Variant variant = Variant.GCM_NO_PREFIX;
                    // Ordinal 1 selects the TINK variant, 2 and 4 both select CRUNCHY, and 3 keeps
                    // the no-prefix default set just above; a key stored with ordinal 4 therefore
                    // gets Variant.GCM_CRUNCHY.
                    switch (prefixType.ordinal()) {
                        case 1:
                            variant = Variant.GCM_TINK;
                            break;
                        case 2:
                        case 4:
                            variant = Variant.GCM_CRUNCHY;
                            break;
                        case 3:
                            break;
                        default:
                            // Ordinal 0 and any ordinal above 4 end here, and the message reports
                            // the enum's wire number rather than its ordinal.
                            throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + prefixType.getNumber());
                    }
                    // The builder fields are reset to null and then filled; the parameters take
                    // the key size in bytes followed by a fixed 12 and 16, the same slots where
                    // the EAX branch passes its validated IV size and 16.
                    GcmKeyBuilder builder = new GcmKeyBuilder();
                    builder.secret = null;
                    builder.idRequirement = null;
                    builder.parameters = new GcmParams(size, 12, 16, variant);
                    // The key bytes are copied out of the proto ByteString into a fresh array
                    // before being wrapped.
                    builder.secret = new MultiTypeWrapper(KeyBytes.copyOf(gcmKey.getKeyValue().toByteArray()), 2);
                    // The id requirement is passed through from the caller's record unchanged.
                    builder.idRequirement = (Integer) keyData.idRequirement;
                    return builder.build();
                } catch (InvalidProtocolBufferException e) {
                    // Malformed proto bytes surface as a GeneralSecurityException that carries
                    // only this fixed message.
                    throw new GeneralSecurityException("Parsing AesGcmKey failed");
                }
            } else if (i == 24) {
                if (!((String) keyData.typeUrl).equals("type.googleapis.com/google.crypto.tink.AesGcmSivKey")) {
                    throw new IllegalArgumentException("Wrong type URL in call to AesGcmSivParameters.parseParameters");
                }
                try {
                    AesGcmSivKey gcmSivKey = AesGcmSivKey.parseFrom((ByteString) keyData.value, ExtensionRegistryLite.getEmptyRegistry());
                    if (gcmSivKey.getVersion() != 0) {
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    }
                    int size = gcmSivKey.getKeyValue().size();
                    // GCM-SIV accepts only 16- and 32-byte keys; unlike the GCM branch, a 24-byte
                    // key is refused.
                    if (size != 16 && size != 32) {
                        throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte and 32-byte AES keys are supported",
                                Integer.valueOf(size)));
                    }

                    OutputPrefixType prefixType = (OutputPrefixType) keyData.outputPrefix;

                    Variant variant = Variant.GCM_SIV_NO_PREFIX;
                    // Uses the same ordinal mapping as the GCM branch, onto the GCM-SIV variants.
                    switch (prefixType.ordinal()) {
                        case 1:
                            variant = Variant.GCM_SIV_TINK;
                            break;
                        case 2:
                        case 4:
                            variant = Variant.GCM_SIV_CRUNCHY;
                            break;
                        case 3:
                            break;
                        default:
                            throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + prefixType.getNumber());
                    }
                    // Built through WorkDatabaseWrapper and buildGcmSivKey; the EAX branch uses
                    // the same class with another constructor argument and buildEaxKey, while GCM
                    // uses GcmKeyBuilder.
                    WorkDatabaseWrapper builder = new WorkDatabaseWrapper(20);
                    builder.secret = null;
                    builder.idRequirement = null;
                    builder.parameters = new GcmSivParams(size, variant);
                    builder.secret = new MultiTypeWrapper(KeyBytes.copyOf(gcmSivKey.getKeyValue().toByteArray()), 2);
                    builder.idRequirement = (Integer) keyData.idRequirement;
                    return builder.buildGcmSivKey();
                } catch (InvalidProtocolBufferException e) {
                    throw new GeneralSecurityException("Parsing AesGcmSivKey failed");
                }
            } else if (i == 25) {
                if (!((String) keyData.typeUrl).equals("type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key")) {
                    throw new IllegalArgumentException("Wrong type URL in call to ChaCha20Poly1305Parameters.parseParameters");
                }
                try {
                    // This branch makes no key length check; the bytes go to ChaChaKeys.create as
                    // they are.
                    ChaCha20Poly1305Key chaChaKey = ChaCha20Poly1305Key.parseFrom((ByteString) keyData.value, ExtensionRegistryLite.getEmptyRegistry());
                    if (chaChaKey.getVersion() != 0) {
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    }
                    OutputPrefixType prefixType = (OutputPrefixType) keyData.outputPrefix;
                    // Starts from the crunchy variant and switches to no-prefix for ordinal 3,
                    // which gives the same mapping as the AES branches, reached the other way
                    // round.
                    Variant variant = Variant.CHACHA_CRUNCHY;
                    switch (prefixType.ordinal()) {
                        case 1:
                            variant = Variant.CHACHA_TINK;
                            break;
                        case 2:
                        case 4:
                            break;
                        case 3:
                            variant = Variant.CHACHA_NO_PREFIX;
                            break;
                        default:
                            throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + prefixType.getNumber());
                    }
                    return ChaChaKeys.create(variant, new MultiTypeWrapper(KeyBytes.copyOf(chaChaKey.getKeyValue().toByteArray()), 2), (Integer) keyData.idRequirement);
                } catch (InvalidProtocolBufferException e) {
                    throw new GeneralSecurityException("Parsing ChaCha20Poly1305Key failed");
                }
            } else {
                // Reached for every mode except 22 to 25, including 13 and 27.
                if (!((String) keyData.typeUrl).equals("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key")) {
                    throw new IllegalArgumentException("Wrong type URL in call to XChaCha20Poly1305Parameters.parseParameters");
                }
                try {
                    XChaCha20Poly1305Key xChaChaKey = XChaCha20Poly1305Key.parseFrom((ByteString) keyData.value, ExtensionRegistryLite.getEmptyRegistry());
                    if (xChaChaKey.getVersion() != 0) {
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    }
                    OutputPrefixType prefixType = (OutputPrefixType) keyData.outputPrefix;
                    // Uses the same ordinal mapping as the ChaCha branch, onto the XChaCha
                    // variants.
                    Variant variant = Variant.XCHACHA_CRUNCHY;
                    switch (prefixType.ordinal()) {
                        case 1:
                            variant = Variant.XCHACHA_TINK;
                            break;
                        case 2:
                        case 4:
                            break;
                        case 3:
                            variant = Variant.XCHACHA_NO_PREFIX;
                            break;
                        default:
                            throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + prefixType.getNumber());
                    }
                    return XChaChaKeys.create(variant, new MultiTypeWrapper(KeyBytes.copyOf(xChaChaKey.getKeyValue().toByteArray()), 2), (Integer) keyData.idRequirement);
                } catch (InvalidProtocolBufferException e) {
                    throw new GeneralSecurityException("Parsing XChaCha20Poly1305Key failed");
                }
            }
        } else {
            if (!((String) keyData.typeUrl).equals("type.googleapis.com/google.crypto.tink.AesEaxKey")) {
                throw new IllegalArgumentException("Wrong type URL in call to AesEaxParameters.parseParameters");
            }
            try {
                AesEaxKey eaxKey = AesEaxKey.parseFrom((ByteString) keyData.value, ExtensionRegistryLite.getEmptyRegistry());
                if (eaxKey.getVersion() != 0) {
                    throw new GeneralSecurityException("Only version 0 keys are accepted");
                }
                int size = eaxKey.getKeyValue().size();
                if (size != 16 && size != 24 && size != 32) {
                    throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported",
                            Integer.valueOf(size)));
                }
                // Unlike GCM, the IV size is read from the key's own params and must be 12 or 16;
                // a stored value of 8, for example, is rejected.
                int ivSize = eaxKey.getParams().getIvSize();
                if (ivSize != 12 && ivSize != 16) {
                    throw new GeneralSecurityException(String.format("Invalid IV size in bytes %d; acceptable values have 12 or 16 bytes",
                            Integer.valueOf(ivSize)));
                }

                OutputPrefixType prefixType = (OutputPrefixType) keyData.outputPrefix;

                Variant variant = Variant.EAX_NO_PREFIX;
                switch (prefixType.ordinal()) {
                    case 1:
                        variant = Variant.EAX_TINK;
                        break;
                    case 2:
                    case 4:
                        variant = Variant.EAX_CRUNCHY;
                        break;
                    case 3:
                        break;
                    default:
                        throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + prefixType.getNumber());
                }
                // The key size, the validated IV size and a fixed 16 feed the EAX parameters
                // together with the variant.
                EaxParams parameters = new EaxParams(size, ivSize, 16, variant);
                WorkDatabaseWrapper builder = new WorkDatabaseWrapper(19);
                builder.secret = null;
                builder.idRequirement = null;
                builder.parameters = parameters;
                builder.secret = new MultiTypeWrapper(KeyBytes.copyOf(eaxKey.getKeyValue().toByteArray()), 2);
                builder.idRequirement = (Integer) keyData.idRequirement;
                return builder.buildEaxKey();
            } catch (InvalidProtocolBufferException e) {
                throw new GeneralSecurityException("Parsing AesEaxcKey failed");
            }
        }
    }

    /**
     * Ignores mode. The 12 random bytes from SessionIds.random are 96 bits, which encode to
     * exactly 16 Base64 characters, so no padding appears. Flag 10 is 8 plus 2, giving "-" and "_"
     * in place of "+" and "/" and no trailing newline.
     */
    @Override
    public Object get() {
        byte[] bytes = new byte[12];
        SessionIds.random.nextBytes(bytes);
        // URL_SAFE | NO_WRAP
        return Base64.encodeToString(bytes, 10);
    }

    /**
     * Only mode 13 changes anything, by setting loadErrorState to 1 on the tracker. Every other
     * listed mode returns at once, and the default only calls getClass, so a null argument throws
     * NullPointerException there.
     */
    @Override
    public void invoke(Object obj) {
        int i = mode;
        switch (i) {
            case 0:
            case 19:
            case 14:
            case 3:
                return;
            case 1:
                return;
            case 2:
                return;
            case 4:
                return;
            case 5:
                return;
            case 6:
                return;
            case 7:
                return;
            case 8:
                return;
            case 9:
                return;
            case 10:
                return;
            case 11:
                return;
            case 12:
                return;
            case 13:
                // A non-StatsTracker argument fails this cast, and getClass then rejects null
                // before the write.
                StatsTracker state = (StatsTracker) obj;
                state.getClass();
                state.loadErrorState = 1;
                return;
            case 15:
                return;
            case 16:
                return;
            case 17:
                return;
            default:
                obj.getClass();
                return;
        }
    }

    /**
     * Each mode reads a different body type but follows the same rule: an unsuccessful raw
     * response throws HttpException wrapping the whole response, a null body throws
     * RuntimeException("empty response"), and otherwise a value from the body is returned boxed.
     */
    @Override
    public Object apply(Object obj) {
        switch (mode) {
            // Mode 27 returns the result's isValid value.
            case 27:
                if (!((ApiResponse) obj).raw.isSuccessful()) {
                    throw new HttpException((ApiResponse) obj);
                }
                EDResult eDResult = (EDResult) ((ApiResponse) obj).body;
                if (eDResult != null) {
                    return eDResult.isValid();
                }
                throw new RuntimeException("empty response");
            // Mode 28 returns the recipients keyed by subscriber.
            case 28:
                if (!((ApiResponse) obj).raw.isSuccessful()) {
                    throw new HttpException((ApiResponse) obj);
                }
                EDCurrentRecipients eDCurrentRecipients = (EDCurrentRecipients) ((ApiResponse) obj).body;
                if (eDCurrentRecipients != null) {
                    return eDCurrentRecipients.getRecipientsBySubscriber();
                }
                throw new RuntimeException("empty response");
            // Every other mode, including the parseKey and invoke modes, reads a subaccount
            // availability body.
            default:
                if (!((ApiResponse) obj).raw.isSuccessful()) {
                    throw new HttpException((ApiResponse) obj);
                }
                EDSubaccountAvailabilityRequest eDSubaccountAvailabilityRequest = (EDSubaccountAvailabilityRequest) ((ApiResponse) obj).body;
                if (eDSubaccountAvailabilityRequest != null) {
                    return eDSubaccountAvailabilityRequest.isSuccessful();
                }
                throw new RuntimeException("empty response");
        }
    }
}
