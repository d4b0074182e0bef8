// Stands in for Kotlin's collection helpers under their shortened name: d0 copies an iterable into a read-only set (toSet).
package yd;

import java.util.Set;
import kotlin.collections.CollectionsKt;

public final class f_2 {
    private f_2() {
    }

    public static Set d0(Iterable iterable) {
        return CollectionsKt.toSet(iterable);
    }
}
