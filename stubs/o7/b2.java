// Stands in for Firebase Analytics' consent settings (not served) under its shortened name: e reads a consent status from its one-character code.
package o7;

public final class b2 {
    private b2() {
    }

    /** '+' is policy, '0' denied, '1' granted; any other character is uninitialized. */
    public static y1_2 e(char code) {
        switch (code) {
            case '+':
                return y1_2.POLICY;
            case '0':
                return y1_2.DENIED;
            case '1':
                return y1_2.GRANTED;
            default:
                return y1_2.UNINITIALIZED;
        }
    }
}
