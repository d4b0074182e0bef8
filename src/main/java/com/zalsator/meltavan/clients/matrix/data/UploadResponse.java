/*
 * Holds the content_uri field of an upload reply.
 */
package com.zalsator.meltavan.clients.matrix.data;

public class UploadResponse {
    public String content_uri;
}
