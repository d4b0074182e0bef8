// Stands in for Tink's ChaCha20-Poly1305 key factory under a shortened name; the served ChaCha20Poly1305Key makes the key.
package app.aead;

import com.google.crypto.tink.InsecureSecretKeyAccess;
import com.google.crypto.tink.aead.ChaCha20Poly1305Key;
import com.google.crypto.tink.aead.ChaCha20Poly1305Parameters;
import com.google.crypto.tink.util.SecretBytes;

import java.security.GeneralSecurityException;

import app.dispatch2.MultiTypeWrapper;

public final class ChaChaKeys {
    private ChaChaKeys() {
    }

    /** secret wraps the key bytes (a MultiTypeWrapper of kind 2 around KeyBytes). */
    public static ChaCha20Poly1305Key create(Variant variant, MultiTypeWrapper secret, Integer idRequirement) throws GeneralSecurityException {
        SecretBytes keyBytes = SecretBytes.copyFrom(((app.secret.KeyBytes) secret.target).toByteArray(), InsecureSecretKeyAccess.get());
        return ChaCha20Poly1305Key.create((ChaCha20Poly1305Parameters.Variant) variant.served, keyBytes, idRequirement);
    }
}
