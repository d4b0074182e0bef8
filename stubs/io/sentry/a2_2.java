// Stands in for Sentry's JsonObjectReader under its shortened name: r the JSON reader it reads through.
package io.sentry;

import java.io.Reader;

public final class a2_2 {
    public final io.sentry.vendor.gson.stream.a_2 r;

    public a2_2(Reader in) {
        this.r = new io.sentry.vendor.gson.stream.a_2(in);
    }
}
