// Stands in for Tink's AES-GCM parameters under a shortened name; built by the served AesGcmParameters.
package app.aead;

import com.google.crypto.tink.aead.AesGcmParameters;

import java.security.GeneralSecurityException;

public final class GcmParams {
    public final AesGcmParameters parameters;

    public GcmParams(int keySizeBytes, int ivSizeBytes, int tagSizeBytes, Variant variant) throws GeneralSecurityException {
        this.parameters = AesGcmParameters.builder()
                .setKeySizeBytes(keySizeBytes)
                .setIvSizeBytes(ivSizeBytes)
                .setTagSizeBytes(tagSizeBytes)
                .setVariant((AesGcmParameters.Variant) variant.served)
                .build();
    }
}
