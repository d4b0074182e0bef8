// Stands in for Tink's AES-EAX (kind 19) and AES-GCM-SIV (kind 20) key builders under one name; the served keys are built.
package app.work;

import com.google.crypto.tink.InsecureSecretKeyAccess;
import com.google.crypto.tink.aead.AesEaxKey;
import com.google.crypto.tink.aead.AesGcmSivKey;
import com.google.crypto.tink.util.SecretBytes;

import java.security.GeneralSecurityException;

import app.aead.EaxParams;
import app.aead.GcmSivParams;
import app.dispatch2.MultiTypeWrapper;

public final class WorkDatabaseWrapper {
    public final int kind;
    /** An EaxParams (kind 19) or a GcmSivParams (kind 20). */
    public Object parameters;
    /** The key bytes: a MultiTypeWrapper of kind 2 around KeyBytes. */
    public MultiTypeWrapper secret;
    public Integer idRequirement;

    public WorkDatabaseWrapper(int kind) {
        this.kind = kind;
    }

    /** Tink checks that the bytes fit the parameters' key size and the id requirement fits the variant. */
    public AesEaxKey buildEaxKey() throws GeneralSecurityException {
        return AesEaxKey.builder()
                .setParameters(((EaxParams) parameters).parameters)
                .setKeyBytes(keyBytes())
                .setIdRequirement(idRequirement)
                .build();
    }

    public AesGcmSivKey buildGcmSivKey() throws GeneralSecurityException {
        return AesGcmSivKey.builder()
                .setParameters(((GcmSivParams) parameters).parameters)
                .setKeyBytes(keyBytes())
                .setIdRequirement(idRequirement)
                .build();
    }

    private SecretBytes keyBytes() throws GeneralSecurityException {
        if (parameters == null || secret == null) {
            throw new GeneralSecurityException("Cannot build without parameters and/or key material");
        }
        return SecretBytes.copyFrom(((app.secret.KeyBytes) secret.target).toByteArray(), InsecureSecretKeyAccess.get());
    }
}
