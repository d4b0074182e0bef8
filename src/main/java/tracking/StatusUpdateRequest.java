package tracking;

import com.zalsator.meltavan.services.location.ResponderStatusService;

import app.functions.Action;

/**
 * Runs once the server took a response status for an event: the service then starts, keeps or
 * stops location tracking for that status (handleLocationResult).
 */
public final class StatusUpdateRequest implements Action {
    public final ResponderStatusService service;
    public final int eventLinkId;
    public final int status;
    public final long timeout;

    public StatusUpdateRequest(ResponderStatusService service, int eventLinkId, int status, long timeout) {
        this.service = service;
        this.eventLinkId = eventLinkId;
        this.status = status;
        this.timeout = timeout;
    }

    @Override
    public void run() {
        service.handleLocationResult(eventLinkId, status, timeout);
    }
}
