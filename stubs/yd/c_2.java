// Stands in for Kotlin's collection helpers under their shortened name: B sorts a list in place (sortWith).
package yd;

import java.util.Comparator;
import java.util.List;
import kotlin.collections.CollectionsKt;

public final class c_2 {
    private c_2() {
    }

    public static void B(List list, Comparator comparator) {
        CollectionsKt.sortWith(list, comparator);
    }
}
