// Stands in for Sentry's SentryFileOutputStream under its shortened name; the writes go to q, the served SentryFileOutputStream, which Sentry measures.
package io.sentry.instrumentation.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class d_2 extends OutputStream {
    public final OutputStream q;

    /** Opens the file that init data i names. */
    public d_2(Init init) throws FileNotFoundException {
        this.q = init.delegate != null
                ? SentryFileOutputStream.Factory.create(init.delegate, init.file, init.append)
                : new SentryFileOutputStream(init.file, init.append);
    }

    /** What the stream is opened on: the file, an already open stream on it (or null), and whether writes append. */
    public static Init i(File file, FileOutputStream delegate, boolean append) {
        return new Init(file, delegate, append);
    }

    @Override
    public void write(int b) throws IOException {
        q.write(b);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        q.write(b, off, len);
    }

    @Override
    public void flush() throws IOException {
        q.flush();
    }

    @Override
    public void close() throws IOException {
        q.close();
    }

    public static final class Init {
        final File file;
        final FileOutputStream delegate;
        final boolean append;

        Init(File file, FileOutputStream delegate, boolean append) {
            this.file = file;
            this.delegate = delegate;
            this.append = append;
        }
    }
}
