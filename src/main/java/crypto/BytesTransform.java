/*
 * Contract for turning a byte array into another under an int operation code, possibly failing
 * with GeneralSecurityException.
 */
package crypto;

import java.security.GeneralSecurityException;

public interface BytesTransform {
  byte[] transform(int operation, byte[] bytes) throws GeneralSecurityException;
}
