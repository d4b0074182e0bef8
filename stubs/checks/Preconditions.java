// Stands in for Play services' argument checks (common.internal.Preconditions) under another name; hands on to the served one.
package checks;

public final class Preconditions {
    private Preconditions() {
    }

    /** Throws a NullPointerException with the message when the value is null; else returns it. */
    public static <T> T checkNotNull(T value, Object message) {
        return com.google.android.gms.common.internal.Preconditions.checkNotNull(value, message);
    }

    public static <T> T requireNonNull(T value) {
        return com.google.android.gms.common.internal.Preconditions.checkNotNull(value);
    }
}
