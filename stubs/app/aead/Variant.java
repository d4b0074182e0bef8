// Stands in for Tink's per-algorithm AEAD key variants under one shortened name; each hands on to the served Tink variant.
package app.aead;

import com.google.crypto.tink.aead.AesEaxParameters;
import com.google.crypto.tink.aead.AesGcmParameters;
import com.google.crypto.tink.aead.AesGcmSivParameters;
import com.google.crypto.tink.aead.ChaCha20Poly1305Parameters;
import com.google.crypto.tink.aead.XChaCha20Poly1305Parameters;

public enum Variant {
    GCM_TINK(AesGcmParameters.Variant.TINK),
    GCM_CRUNCHY(AesGcmParameters.Variant.CRUNCHY),
    GCM_NO_PREFIX(AesGcmParameters.Variant.NO_PREFIX),
    GCM_SIV_TINK(AesGcmSivParameters.Variant.TINK),
    GCM_SIV_CRUNCHY(AesGcmSivParameters.Variant.CRUNCHY),
    GCM_SIV_NO_PREFIX(AesGcmSivParameters.Variant.NO_PREFIX),
    EAX_TINK(AesEaxParameters.Variant.TINK),
    EAX_CRUNCHY(AesEaxParameters.Variant.CRUNCHY),
    EAX_NO_PREFIX(AesEaxParameters.Variant.NO_PREFIX),
    CHACHA_TINK(ChaCha20Poly1305Parameters.Variant.TINK),
    CHACHA_CRUNCHY(ChaCha20Poly1305Parameters.Variant.CRUNCHY),
    CHACHA_NO_PREFIX(ChaCha20Poly1305Parameters.Variant.NO_PREFIX),
    XCHACHA_TINK(XChaCha20Poly1305Parameters.Variant.TINK),
    XCHACHA_CRUNCHY(XChaCha20Poly1305Parameters.Variant.CRUNCHY),
    XCHACHA_NO_PREFIX(XChaCha20Poly1305Parameters.Variant.NO_PREFIX);

    /** The served Tink variant of the algorithm this constant belongs to. */
    public final Object served;

    Variant(Object served) {
        this.served = served;
    }
}
