// Stands in for Sentry's vendored Base64 under its shortened name; hands on to the served io.sentry.vendor.Base64.
package io.sentry.vendor;

public final class a_2 {
    private a_2() {
    }

    /** The bytes in Base64, on one line and without padding (as Sentry encodes profile traces). */
    public static byte[] a(byte[] input) {
        return Base64.encode(input, Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
