// Stands in for Tink's AES-GCM key builder (AesGcmKey.Builder) under a plain name; the served AesGcmKey makes the key.
package app.aead;

import com.google.crypto.tink.InsecureSecretKeyAccess;
import com.google.crypto.tink.aead.AesGcmKey;
import com.google.crypto.tink.util.SecretBytes;

import java.security.GeneralSecurityException;

import app.dispatch2.MultiTypeWrapper;

public final class GcmKeyBuilder {
    public GcmParams parameters;
    /** The key bytes: a MultiTypeWrapper of kind 2 around KeyBytes. */
    public MultiTypeWrapper secret;
    public Integer idRequirement;

    /** Tink checks that the bytes fit the parameters' key size and the id requirement fits the variant. */
    public AesGcmKey build() throws GeneralSecurityException {
        if (parameters == null || secret == null) {
            throw new GeneralSecurityException("Cannot build without parameters and/or key material");
        }
        SecretBytes keyBytes = SecretBytes.copyFrom(((app.secret.KeyBytes) secret.target).toByteArray(), InsecureSecretKeyAccess.get());
        return AesGcmKey.builder()
                .setParameters(parameters.parameters)
                .setKeyBytes(keyBytes)
                .setIdRequirement(idRequirement)
                .build();
    }
}
