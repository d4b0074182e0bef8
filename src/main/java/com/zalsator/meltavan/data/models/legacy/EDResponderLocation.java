/*
 * Carries a responder's position and response state for one sign-in; the boxed types let any value
 * be null.
 */
package com.zalsator.meltavan.data.models.legacy;

public class EDResponderLocation {
    public String signinId;
    public Double lat;
    public Double lon;
    public Double gpsAccuracy;
    public Double altitude;
    public Integer responseStatusId;
    public Integer responseEventLinkId;

    /**
     * Parameter order differs from field order: altitude comes before gpsAccuracy, and
     * responseEventLinkId before responseStatusId.
     */
    public EDResponderLocation(String signinId, Double lat, Double lon, Double altitude, Double gpsAccuracy, Integer responseEventLinkId, Integer responseStatusId) {
        this.signinId           = signinId;
        this.lat                = lat;
        this.lon                = lon;
        this.gpsAccuracy        = gpsAccuracy;
        this.altitude           = altitude;
        this.responseEventLinkId   = responseEventLinkId;
        this.responseStatusId          = responseStatusId;
    }
}
