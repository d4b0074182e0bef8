package app.util;

/**
 * Number helpers for map positions.
 */
public final class NumberUtils {
    /** Rounds a latitude or longitude to six decimal places, about ten centimetres. */
    public static double roundCoordinate(double value) {
        return Math.round(value * 1e6) / 1e6;
    }
}
