package a;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Coordinate helper: a position stored on a POI keeps six decimals (about 0.1 m), the precision
 * the POI shows and sends.
 */
public final class a_2 {
    private a_2() {
    }

    /** Rounds half up to six decimals, e.g. 40.12345678 gives 40.123457. */
    public static double y(double value) {
        return BigDecimal.valueOf(value).setScale(6, RoundingMode.HALF_UP).doubleValue();
    }
}
