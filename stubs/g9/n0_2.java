// Stands in for Guava's ImmutableRangeSet under its shortened name: r the empty set, s the set of all values.
package g9;

public final class n0_2 {
    public static final n0_2 r = new n0_2(f1_2.EMPTY);
    public static final n0_2 s = new n0_2(j0_2.g(1, new Object[] {d1_2.s}));

    /** The disconnected ranges, in order. */
    final f1_2 ranges;

    public n0_2(f1_2 ranges) {
        this.ranges = ranges;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof n0_2 && ranges.equals(((n0_2) obj).ranges);
    }

    @Override
    public int hashCode() {
        return ranges.hashCode();
    }

    @Override
    public String toString() {
        return ranges.toString();
    }
}
