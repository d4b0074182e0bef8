package com.zalsator.meltavan.clients.matrix.data;

import android.net.Uri;
import android.util.Size;

/**
 * Describes an image that has not been uploaded yet, keyed by its local content URI string. The
 * getters read its details from info. Because info is created when the field is declared, a
 * no-argument instance returns null or 0 from its getters.
 */
public class ImageUnsentParams {
    public String uri;
    public String body;
    public final String msgtype = "m.image";
    public Info info = new Info();

    public static class Info {
        public String mimetype;
        public int w;
        public int h;
        public long size;
    }

    public ImageUnsentParams() { }

    /**
     * The Size is split into the two info fields, so new Size(1920, 1080) gives w 1920 and h 1080.
     * A null uri or size throws a NullPointerException.
     */
    public ImageUnsentParams(Uri uri, String body, String mimeType, Size size, long sizeBytes) {
        this.uri = uri.toString();
        this.body = body;
        // Add image info
        info.mimetype = mimeType;
        info.w = size.getWidth();
        info.h = size.getHeight();
        info.size = sizeBytes;
    }

    /* Getters for unsent image messages */

    public String getBody() {
        return body;
    }

    public String getMimeType() {
        return info.mimetype;
    }

    public int getWidth() {
        return info.w;
    }

    public int getHeight() {
        return info.h;
    }

    public long getByteCount() {
        return info.size;
    }
}
