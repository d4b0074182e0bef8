// Stands in for ConstraintLayout's solver variable under its shortened name: its nine goal strengths.
package v;

import java.util.Arrays;

public final class f_2 {
    public final float[] x = new float[9];

    @Override
    public String toString() {
        return Arrays.toString(x);
    }
}
