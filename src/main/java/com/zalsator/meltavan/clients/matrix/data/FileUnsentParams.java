/*
 * Describes a file message that has not been uploaded yet. It stores the local content URI as a
 * string in place of a remote url. The getters read the name from body, and the MIME type and byte
 * count from info.
 */
package com.zalsator.meltavan.clients.matrix.data;

import android.net.Uri;

public class FileUnsentParams {
    public String uri;
    public String body;
    public final String msgtype = "m.file";
    public FileParams.Info info = new FileParams.Info();

    public static class Info {
        public String mimetype;
        public long size;

        private Info() { }
    }

    /**
     * info is created when the field is declared, so an instance made here returns null and 0 from
     * its getters instead of throwing.
     */
    public FileUnsentParams() { }

    public FileUnsentParams(Uri uri, String name, String mimeType, long sizeBytes) {
        // A null uri throws a NullPointerException here.
        this.uri = uri.toString();
        body = name;
        // Add file info
        info.mimetype = mimeType;
        info.size = sizeBytes;
    }

    /* Getters for unsent file messages */

    public String getMimeType() {
        return info.mimetype;
    }

    public String getName() {
        return body;
    }

    public long getByteCount() {
        return info.size;
    }
}
