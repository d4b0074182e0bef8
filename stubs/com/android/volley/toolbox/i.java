// Stands in for DiskLruCache's StrictLineReader line buffer (its text is the bytes less a trailing CR, in the reader's charset) under a shortened name.
package com.android.volley.toolbox;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

import app.text.LineReader;

public final class i extends ByteArrayOutputStream {
    public final LineReader reader;

    public i(LineReader reader, int size, int kind) {
        super(size);
        this.reader = reader;
    }

    @Override
    public String toString() {
        int length = (count > 0 && buf[count - 1] == 13) ? count - 1 : count;
        try {
            return new String(buf, 0, length, reader.charset.name());
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }
}
