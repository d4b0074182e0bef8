// Stands in for Kotlin's compareByDescending comparator as the emoji library builds it: kind 0 orders by the selector's value, largest first.
package qc;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function1;

public final class b_2 implements Comparator<Object> {
    public final Function1<Object, Object> selector;
    public final int kind;

    public b_2(Function1<Object, Object> selector, int kind) {
        this.selector = selector;
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        switch (kind) {
            case 0:
                return ComparisonsKt.compareValues((Comparable) selector.invoke(second), (Comparable) selector.invoke(first));
            default:
                throw new IllegalStateException("Unknown comparator kind " + kind);
        }
    }
}
