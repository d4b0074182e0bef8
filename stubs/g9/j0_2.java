// Stands in for Guava's ImmutableList under its shortened name: g is asImmutableList(elements, length).
package g9;

import java.util.Arrays;

public final class j0_2 {
    private j0_2() {
    }

    public static f1_2 g(int length, Object[] elements) {
        if (length == 0) {
            return f1_2.EMPTY;
        }
        return new f1_2(length < elements.length ? Arrays.copyOf(elements, length) : elements, length);
    }
}
