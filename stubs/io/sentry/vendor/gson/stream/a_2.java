// Stands in for Sentry's vendored JsonReader under its shortened name: the served reader, with short-named number reads.
package io.sentry.vendor.gson.stream;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;

public final class a_2 extends JsonReader {
    public a_2(Reader in) {
        super(in);
    }

    /** The next value as an int (nextInt). */
    public int x0() {
        try {
            return nextInt();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The next value as a double (nextDouble). */
    public double w0() {
        try {
            return nextDouble();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The next value as a long (nextLong). */
    public long y0() {
        try {
            return nextLong();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
