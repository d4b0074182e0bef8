/*
 * The content of a Matrix m.image message that points to an uploaded image. The constructor always
 * creates info with the MIME type, the w and h values and the size in bytes.
 */
package com.zalsator.meltavan.clients.matrix.data;

public class ImageParams {
    public String body;
    public String url;
    public final String msgtype = "m.image";
    public Info info;
    public static class Info {
        public String mimetype;
        public int w; // width
        public int h; // height
        public long size; // bytes
    }

    public ImageParams(String body, String url, String mimeType, int width, int height, long sizeBytes) {
        this.body = body;
        this.url = url;

        // Add image info
        info = new Info();
        info.mimetype = mimeType;
        info.w = width;
        info.h = height;
        info.size = sizeBytes;
    }
}
