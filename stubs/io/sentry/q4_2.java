// Stands in for Sentry's envelope item helper under its shortened name: d the charset envelopes are written in.
package io.sentry;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class q4_2 {
    public static final Charset d = StandardCharsets.UTF_8;

    private q4_2() {
    }
}
