/*
 * Returns the ids for a new POI, or an error with a status code and message. The ids are boxed, so
 * absent ones stay null.
 */
package com.zalsator.meltavan.data.models.legacy;

public class EDPoiResponse extends EDApiResponse {
    public Long     poiID;
    public Long     poiDisplayID;
    public Error    error;

    public static class Error {
        public String   statusCode;
        public String   message;
    }
}
