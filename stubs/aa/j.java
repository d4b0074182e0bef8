// Stands in for Tink's EngineFactory policy (private in Tink) under its shortened name: s gives the JCE engine for an algorithm from the providers it prefers.
package aa;

import java.security.GeneralSecurityException;

public interface j<T> {
    T s(String algorithm) throws GeneralSecurityException;
}
