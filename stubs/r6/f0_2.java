// Stands in for Play services' Preconditions under its shortened name; the served Preconditions does the checks.
package r6;

import com.google.android.gms.common.internal.Preconditions;

public final class f0_2 {
    private f0_2() {
    }

    /** Throws NullPointerException for null (checkNotNull). */
    public static <T> T h(T reference) {
        return Preconditions.checkNotNull(reference);
    }

    /** Throws NullPointerException with the message for null (checkNotNull). */
    public static <T> T i(T reference, Object message) {
        return Preconditions.checkNotNull(reference, message);
    }

    /** Throws IllegalArgumentException with the message for null or empty text (checkNotEmpty). */
    public static String f(String text, Object message) {
        return Preconditions.checkNotEmpty(text, message);
    }

    /** Throws IllegalStateException with the message unless the condition holds (checkState). */
    public static void j(String message, boolean condition) {
        Preconditions.checkState(condition, message);
    }
}
