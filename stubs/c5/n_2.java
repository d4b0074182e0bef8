// Stands in for Google datatransport's EncodedPayload (not served) under its shortened name: a the encoding, b the bytes.
package c5;

public final class n_2 {
    public final z4.c_2 a;
    public final byte[] b;

    public n_2(z4.c_2 encoding, byte[] bytes) {
        if (encoding == null) {
            throw new NullPointerException("encoding is null");
        }
        if (bytes == null) {
            throw new NullPointerException("bytes is null");
        }
        this.a = encoding;
        this.b = bytes;
    }
}
