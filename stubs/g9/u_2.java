// Stands in for Guava's CollectPreconditions under its shortened name.
package g9;

public final class u_2 {
    private u_2() {
    }

    /** checkNonnegative */
    public static int d(int value, String name) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        }
        return value;
    }
}
