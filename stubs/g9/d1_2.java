// Stands in for Guava's Range (com.google.common.collect.Range) under its shortened name: q the lower cut, r the upper cut; s is the range of all values.
package g9;

public final class d1_2 {
    public static final d1_2 s = new d1_2(b0_2.BELOW_ALL, b0_2.ABOVE_ALL);

    public final b0_2 q;
    public final b0_2 r;

    public d1_2(b0_2 lower, b0_2 upper) {
        if (lower.a(upper) > 0 || lower == b0_2.ABOVE_ALL || upper == b0_2.BELOW_ALL) {
            throw new IllegalArgumentException("Invalid range: " + lower + ".." + upper);
        }
        this.q = lower;
        this.r = upper;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof d1_2 && q.equals(((d1_2) obj).q) && r.equals(((d1_2) obj).r);
    }

    @Override
    public int hashCode() {
        return q.hashCode() * 31 + r.hashCode();
    }

    @Override
    public String toString() {
        String lower = q.toString();
        String upper = r.toString();
        // An upper cut below a value closes the range before it: "[1..5)"; above it: "[1..5]".
        if (r.side == 1) {
            upper = r.value + ")";
        } else if (r.side == 2) {
            upper = r.value + "]";
        }
        return lower + ".." + upper;
    }
}
