// Stands in for Glide's image header reader (DefaultImageHeaderParser.Reader): big-endian reads
// over the start of an image.
package app.bitmap;

import java.io.IOException;

public interface ByteReader {
    /** Two bytes, the first as the high half. */
    int readUInt16() throws IOException;

    short readUInt8() throws IOException;

    /** Skips at most byteCount bytes and returns how many were skipped. */
    long skip(long byteCount) throws IOException;

    /** Reads at most remaining bytes into bytes; -1 when nothing is left. */
    int read(int remaining, byte[] bytes) throws IOException;

    /** Thrown when a read needs more bytes than remain. */
    final class EndOfFileException extends IOException {
        public EndOfFileException() {
            super("Unexpectedly reached end of a file");
        }
    }
}
