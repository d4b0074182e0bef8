// Stands in for Sentry's file-stream instrumentation helper under a shortened name; hands on to the served SentryFileInputStream.Factory.
package h3;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public final class f0_2 {
    private f0_2() {
    }

    /** The stream, watched by Sentry's file I/O instrumentation. */
    public static FileInputStream c(File file, FileInputStream stream) throws FileNotFoundException {
        return io.sentry.instrumentation.file.SentryFileInputStream.Factory.create(stream, file);
    }
}
