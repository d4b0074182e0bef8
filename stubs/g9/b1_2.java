// Stands in for Guava's Range.RANGE_LEX_ORDERING under its shortened name: ranges ordered by lower cut, then upper cut.
package g9;

import java.util.Comparator;

public final class b1_2 implements Comparator<d1_2> {
    public static final b1_2 s = new b1_2();

    @Override
    public int compare(d1_2 left, d1_2 right) {
        int result = left.q.a(right.q);
        return result != 0 ? result : left.r.a(right.r);
    }
}
