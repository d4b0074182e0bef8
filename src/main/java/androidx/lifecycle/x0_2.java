/*
 * Defines a ViewModel that holds one insertion-ordered LinkedHashMap, created empty with each
 * instance.
 */
package androidx.lifecycle;

import java.util.LinkedHashMap;

public final class x0_2 extends ViewModel {
    public final LinkedHashMap a = new LinkedHashMap();
}
