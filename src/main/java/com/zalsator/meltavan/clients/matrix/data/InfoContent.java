/*
 * Names the keys inside the info object of media content. They match the field names mimetype, w,
 * h and size of the Info classes, with thumbnail_info added.
 */
package com.zalsator.meltavan.clients.matrix.data;

public class InfoContent {
    public static final String MIME_TYPE = "mimetype";
    public static final String WIDTH = "w";
    public static final String HEIGHT = "h";
    public static final String SIZE = "size";
    public static final String THUMBNAIL_INFO = "thumbnail_info";
}
