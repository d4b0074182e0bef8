package codec;

import java.nio.ByteBuffer;

/**
 * Parses an image header out of a byte buffer. Pools clear both references before reusing a
 * parser, so no image data outlives its decode.
 */
public final class ByteParser {
    public ByteBuffer data;
    public Object header;
}
