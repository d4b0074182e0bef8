// Stands in for Tink's KeyParser.KeyParsingFunction (a key read back from its proto serialization) under a plain name.
package app.serialization;

import com.google.crypto.tink.Key;

import java.security.GeneralSecurityException;

public interface KeyParser {
    Key parseKey(MapFilterCallback keyData) throws GeneralSecurityException;
}
