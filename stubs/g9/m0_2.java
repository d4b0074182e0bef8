// Stands in for Guava's ImmutableRangeSet.Builder under its shortened name: a the ranges added.
package g9;

import java.util.ArrayList;

public final class m0_2 {
    public final ArrayList a = new ArrayList();
}
