// Stands in for Glide's hex helpers (Util's hex digits and its shared SHA-256 text buffer) under another name.
package hex;

public final class HexChars {
    /** Lower-case hex digits by value. */
    public static final char[] digits = "0123456789abcdef".toCharArray();
    /** Room for one SHA-256 digest as hex (32 bytes, 64 chars); callers lock it while they fill it. */
    public static final char[] buffer = new char[64];

    private HexChars() {
    }
}
