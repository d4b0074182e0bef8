/*
 * Buffers bytes from a file stream in an 8 KB array and returns one decoded line per readLine
 * call, with pos and end marking the unread part of the buffer between calls. The type chosen at
 * construction only picks which charset constant the encoding must equal and which mode value is
 * handed to the overflow collector; apart from that, both branches of each method do the same
 * work. Reads and close lock on the input stream, and close sets buf to null, which later readLine
 * calls detect. End of stream raises EOFException instead of returning null, so bytes after the
 * last LF are not returned.
 */
package app.text;

import app.io.IoCharsets;

import java.io.Closeable;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * Reads newline-terminated lines from a stream; a CR directly before the LF is dropped.
 */
public final class LineReader implements Closeable {
    /**
     * A null buf marks the reader as closed; readLine and close both check it.
     */
    public byte[] buf;
    public final Charset charset;
    public final InputStream input;
    /**
     * pos is the next unread byte and end is one past the last valid byte; pos >= end means the
     * buffer must be refilled.
     */
    public int pos;
    public int end;
    /**
     * In the constructor 1 selects the IoCharsets check, while close and readLine branch on 0
     * versus any other value.
     */
    public final int type;

    public LineReader(FileInputStream inputStream, Charset charset, int type) {
        this.type = type;
        switch (type) {
            case 1:
                // throw null raises a NullPointerException for a missing stream or charset.
                if (inputStream == null || charset == null) {
                    throw null;
                }
                // Any other charset object, even one that decodes the same bytes, is rejected.
                if (!charset.equals(IoCharsets.LINE_CHARSET)) {
                    throw new IllegalArgumentException("Unsupported encoding");
                }
                this.input = inputStream;
                this.charset = charset;
                this.buf = new byte[8192];
                return;
            default:
                if (inputStream == null || charset == null) {
                    throw null;
                }
                if (!charset.equals(TextCharsets.LINE_CHARSET)) {
                    throw new IllegalArgumentException("Unsupported encoding");
                }
                this.input = inputStream;
                this.charset = charset;
                this.buf = new byte[8192];
                return;
        }
    }

    @Override // java.io.Closeable
    public final void close() throws IOException {
        switch (this.type) {
            case 0:
                InputStream inputStream = this.input;
                // Locking on the stream makes close wait for a readLine in progress, and the null
                // check turns a second close into a no-op instead of closing the stream twice.
                synchronized (inputStream) {
                    if (this.buf != null) {
                        this.buf = null;
                        this.input.close();
                    }
                }
                return;
            default:
                InputStream inputStream2 = this.input;
                synchronized (inputStream2) {
                    if (this.buf != null) {
                        this.buf = null;
                        this.input.close();
                    }
                }
                return;
        }
    }

    public final String readLine() throws IOException {
        switch (this.type) {
            case 0:
                synchronized (this.input) {
                    byte[] buffer = this.buf;
                    if (buffer == null) {
                        throw new IOException("LineReader is closed");
                    }
                    // The buffer is refilled only once every buffered byte is consumed; a -1 read
                    // means no further lines.
                    if (this.pos >= this.end) {
                        int read = this.input.read(buffer, 0, buffer.length);
                        if (read == -1) {
                            throw new EOFException();
                        }
                        this.pos = 0;
                        this.end = read;
                    }
                    for (int i = this.pos; i != this.end; i++) {
                        byte[] current = this.buf;
                        // Byte 10 is LF; the line spans pos up to it, one byte shorter when the
                        // byte before is 13 (CR) and lies inside this line, e.g. 'a','b',13,10 at
                        // pos 0 gives "ab" and leaves pos at 4.
                        if (current[i] == 10) {
                            int start = this.pos;
                            int lineEnd;
                            if (i != start) {
                                lineEnd = i - 1;
                                if (current[lineEnd] != 13) {
                                    lineEnd = i;
                                }
                            } else {
                                lineEnd = i;
                            }
                            String line = new String(current, start, lineEnd - start, this.charset.name());
                            // pos moves past the LF, so the next call begins with the following
                            // line.
                            this.pos = i + 1;
                            return line;
                        }
                    }
                    // No line end in the buffer yet: collect data across further reads.
                    com.android.volley.toolbox.i out = new com.android.volley.toolbox.i(this, this.end - this.pos + 80, 1);
                    // The collector starts with room for the unread bytes plus 80, e.g. pos 8000
                    // and end 8192 give 272.
                    while (true) {
                        out.write(this.buf, this.pos, this.end - this.pos);
                        // end is set to -1 before reading so that, if read throws, pos >= end
                        // holds and the next call refills instead of copying the same bytes again.
                        this.end = -1;
                        int read = this.input.read(this.buf, 0, this.buf.length);
                        if (read == -1) {
                            throw new EOFException();
                        }
                        this.pos = 0;
                        this.end = read;
                        for (int i = 0; i != this.end; i++) {
                            if (this.buf[i] == 10) {
                                // pos is 0 here, so bytes before the LF are copied only when the
                                // LF is not the first byte.
                                if (i != this.pos) {
                                    out.write(this.buf, this.pos, i - this.pos);
                                }
                                this.pos = i + 1;
                                // The bytes after the LF stay buffered for the next call.
                                return out.toString();
                            }
                        }
                    }
                }
            default:
                // Same steps as the case 0 branch; only the mode value given to the collector
                // differs, 2 instead of 1.
                synchronized (this.input) {
                    byte[] buffer = this.buf;
                    if (buffer == null) {
                        throw new IOException("LineReader is closed");
                    }
                    if (this.pos >= this.end) {
                        int read = this.input.read(buffer, 0, buffer.length);
                        if (read == -1) {
                            throw new EOFException();
                        }
                        this.pos = 0;
                        this.end = read;
                    }
                    for (int i = this.pos; i != this.end; i++) {
                        byte[] current = this.buf;
                        if (current[i] == 10) {
                            int start = this.pos;
                            int lineEnd;
                            if (i != start) {
                                lineEnd = i - 1;
                                if (current[lineEnd] != 13) {
                                    lineEnd = i;
                                }
                            } else {
                                lineEnd = i;
                            }
                            String line = new String(current, start, lineEnd - start, this.charset.name());
                            this.pos = i + 1;
                            return line;
                        }
                    }
                    // No line end in the buffer yet: collect data across further reads.
                    com.android.volley.toolbox.i out = new com.android.volley.toolbox.i(this, this.end - this.pos + 80, 2);
                    while (true) {
                        out.write(this.buf, this.pos, this.end - this.pos);
                        // end is cleared before each read for the same reason as in the case 0
                        // branch.
                        this.end = -1;
                        int read = this.input.read(this.buf, 0, this.buf.length);
                        if (read == -1) {
                            throw new EOFException();
                        }
                        this.pos = 0;
                        this.end = read;
                        for (int i = 0; i != this.end; i++) {
                            if (this.buf[i] == 10) {
                                if (i != this.pos) {
                                    out.write(this.buf, this.pos, i - this.pos);
                                }
                                // pos is left just past the LF, so the rest of the buffer serves
                                // the next call.
                                this.pos = i + 1;
                                return out.toString();
                            }
                        }
                    }
                }
        }
    }
}
