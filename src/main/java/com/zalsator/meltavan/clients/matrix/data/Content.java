/*
 * Names the JSON keys inside a Matrix event's content map, such as Event.content. The message
 * parameter classes use the same names for their fields.
 */
package com.zalsator.meltavan.clients.matrix.data;

public class Content {
    public static final String BODY = "body";
    public static final String FORMAT = "format";
    public static final String FORMATTED_BODY = "formatted_body";
    public static final String GEO_URI = "geo_uri";
    public static final String INFO = "info";
    public static final String MIME_TYPE = "mimetype";
    public static final String MSGTYPE = "msgtype";
    public static final String URI = "uri";
    public static final String URL = "url";
}
