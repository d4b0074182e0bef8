// Stands in for Guava's ComparisonChain under another name: each step compares only while all earlier steps tied; the served Guava does the work.
package ordering;

import com.google.common.collect.ComparisonChain;
import java.util.Comparator;

public final class CompareChain {
    /** A chain with no comparison made yet. */
    public static final CompareChain start = new CompareChain(ComparisonChain.start());

    private final ComparisonChain chain;

    CompareChain(ComparisonChain chain) {
        this.chain = chain;
    }

    public CompareChain compareInts(int left, int right) {
        return new CompareChain(chain.compare(left, right));
    }

    public CompareChain compareUsing(Object left, Object right, Comparator comparator) {
        return new CompareChain(chain.compare(left, right, comparator));
    }

    /** The first non-zero step's sign, or 0 when every step tied. */
    public int result() {
        return chain.result();
    }
}
