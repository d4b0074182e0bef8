// Stands in for Tink's AES-EAX parameters under a shortened name; built by the served AesEaxParameters.
package app.aead;

import com.google.crypto.tink.aead.AesEaxParameters;

import java.security.GeneralSecurityException;

public final class EaxParams {
    public final AesEaxParameters parameters;

    public EaxParams(int keySizeBytes, int ivSizeBytes, int tagSizeBytes, Variant variant) throws GeneralSecurityException {
        this.parameters = AesEaxParameters.builder()
                .setKeySizeBytes(keySizeBytes)
                .setIvSizeBytes(ivSizeBytes)
                .setTagSizeBytes(tagSizeBytes)
                .setVariant((AesEaxParameters.Variant) variant.served)
                .build();
    }
}
