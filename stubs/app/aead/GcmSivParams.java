// Stands in for Tink's AES-GCM-SIV parameters under a shortened name; built by the served AesGcmSivParameters.
package app.aead;

import com.google.crypto.tink.aead.AesGcmSivParameters;

import java.security.GeneralSecurityException;

public final class GcmSivParams {
    public final AesGcmSivParameters parameters;

    public GcmSivParams(int keySizeBytes, Variant variant) throws GeneralSecurityException {
        this.parameters = AesGcmSivParameters.builder()
                .setKeySizeBytes(keySizeBytes)
                .setVariant((AesGcmSivParameters.Variant) variant.served)
                .build();
    }
}
