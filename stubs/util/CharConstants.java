// Stands in for a byte codec's shared character table under another name: the hexadecimal digits, lowest first.
package util;

public final class CharConstants {
    public static final char[] TABLE = "0123456789abcdef".toCharArray();

    private CharConstants() {
    }
}
