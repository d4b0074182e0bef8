// Stands in for Guava's ComparisonChain classification: a chain that starts from an earlier comparison's result.
package ordering;

public final class ChainStart {
    private ChainStart() {
    }

    /** A negative result decides "less", a positive one "greater"; zero leaves the chain open. */
    public static CompareChain fromResult(int result) {
        return CompareChain.start.compareInts(result, 0);
    }
}
