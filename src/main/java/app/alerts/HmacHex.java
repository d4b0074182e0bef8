/*
 * Computes an HMAC-SHA512 of data under a key built from two parts and returns it as lowercase
 * hex, rethrowing any failure unchecked.
 */
package app.alerts;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import app.common.ExceptionUtils;

public abstract class HmacHex {
    public static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    public static String hmacSha512Hex(String keyFirst, String keySecond, String data) {
        try {
            // The key bytes come from ExceptionUtils.combine of both parts; this getBytes and the
            // one on data both use the platform default charset.
            byte[] keyBytes = ExceptionUtils.combine(keyFirst, keySecond).getBytes();
            Mac mac = Mac.getInstance("HmacSHA512");
            mac.init(new SecretKeySpec(keyBytes, "HmacSHA512"));
            byte[] digest = mac.doFinal(data.getBytes());
            char[] hex = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                byte b = digest[i];
                int offset = i * 2;
                char[] digits = HEX_DIGITS;
                // Masking with 255 before the shift stops sign extension, so byte 0xA7 gives 'a'
                // then '7', and the 64-byte digest yields 128 characters.
                hex[offset] = digits[(b & 255) >>> 4];
                hex[offset + 1] = digits[b & 15];
            }
            return new String(hex);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows the original exception without declaring checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
