// Stands in for Sentry's SentryFileWriter under its shortened name: a character writer over a measured file stream.
package io.sentry.instrumentation.file;

import java.io.OutputStream;
import java.io.OutputStreamWriter;

public final class f_2 extends OutputStreamWriter {
    public f_2(OutputStream stream) {
        super(stream);
    }
}
