// Stands in for Sentry's SentryFileInputStream under its shortened name: q is the stream the reads go to.
package io.sentry.instrumentation.file;

import java.io.FileInputStream;

public final class c_2 {
    public FileInputStream q;
}
