// Stands in for Sentry's FileIOSpanManager.FileIOCallable (one file operation that a span measures) under its shortened name.
package io.sentry.instrumentation.file;

import java.io.IOException;

public interface a_2 {
    Object call() throws IOException;
}
