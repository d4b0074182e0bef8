// Stands in for the compiler's outlined helpers under a shortened name: a StringBuilder started with text, and enum ordinals for enums kept as numbers 1..n.
package v;

public final class e_2 {
    private e_2() {
    }

    public static StringBuilder b(String text) {
        return new StringBuilder(text);
    }

    /** The ordinal of an enum value kept as its number (1 is the first value). */
    public static int c(int value) {
        return value - 1;
    }

    /** The numbers of all values of an enum with the given count, in ordinal order: 1..count. */
    public static int[] d(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }
}
