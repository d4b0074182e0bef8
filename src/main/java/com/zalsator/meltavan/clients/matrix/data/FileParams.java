/*
 * The content of a Matrix m.file message that points to an uploaded file. The constructor always
 * creates info and fills in the MIME type and the size in bytes.
 */
package com.zalsator.meltavan.clients.matrix.data;

public class FileParams {
    public String body;
    public String url;
    public final String msgtype = "m.file";
    public Info info;
    public static class Info {
        public String mimetype;
        public long size;
    }

    public FileParams(String body, String url, String mimeType, long sizeBytes) {
        this.body = body;
        this.url = url;

        // Add file info
        info = new Info();
        info.mimetype = mimeType;
        info.size = sizeBytes;
    }
}
