package tracking;

/**
 * What one location tracker reports for: the event, the response status sent with each location and
 * the time (epoch seconds) after which tracking ends.
 */
public final class LocationRequest {
    public final int eventLinkId;
    public final int status;
    public final long timeout;

    public LocationRequest(int eventLinkId, int status, long timeout) {
        this.eventLinkId = eventLinkId;
        this.status = status;
        this.timeout = timeout;
    }
}
