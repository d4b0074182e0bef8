// Stands in for Guava's Cut (com.google.common.collect.Cut) under its shortened name: a range endpoint, below or above a value, or below or above all values.
package g9;

public final class b0_2 {
    public static final b0_2 BELOW_ALL = new b0_2(0, null);
    public static final b0_2 ABOVE_ALL = new b0_2(3, null);

    /** 0 below all values, 1 just below the value, 2 just above it, 3 above all values. */
    final int side;
    final Comparable value;

    private b0_2(int side, Comparable value) {
        this.side = side;
        this.value = value;
    }

    public static b0_2 belowValue(Comparable value) {
        return new b0_2(1, value);
    }

    public static b0_2 aboveValue(Comparable value) {
        return new b0_2(2, value);
    }

    /** compareTo: the order of the two cuts on the line of values. */
    public int a(b0_2 that) {
        if (this.side == 0) {
            return that.side == 0 ? 0 : -1;
        }
        if (this.side == 3) {
            return that.side == 3 ? 0 : 1;
        }
        if (that.side == 0) {
            return 1;
        }
        if (that.side == 3) {
            return -1;
        }
        int result = this.value.compareTo(that.value);
        if (result != 0) {
            return result;
        }
        return Integer.compare(this.side, that.side);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof b0_2 && a((b0_2) obj) == 0;
    }

    @Override
    public int hashCode() {
        return value == null ? side : value.hashCode() * 31 + side;
    }

    @Override
    public String toString() {
        switch (side) {
            case 0:
                return "-\u221e";
            case 1:
                return "[" + value;
            case 2:
                return "(" + value;
            default:
                return "+\u221e";
        }
    }
}
