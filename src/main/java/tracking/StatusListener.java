package tracking;

import android.widget.Toast;

import com.zalsator.meltavan.services.location.ResponderStatusService;

import app.functions.Consumer;

import org.me.edispatchesapp.R;

/**
 * The responder status service's callbacks; kind picks the branch. 0 and 3 take the server's answer
 * to a response sent from an alert link (0) or for a CAD alert (3): true tells the user it was sent,
 * false that it failed. 1 takes an error (handleStatusError). 2 is the location tracker's listener:
 * it is told when tracking has ended and shuts the service down.
 */
public final class StatusListener implements Consumer {
    public final ResponderStatusService service;
    public final int kind;

    public StatusListener(ResponderStatusService service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            case 1:
                ResponderStatusService.handleStatusError(service, (Throwable) value);
                return;
            case 2:
                service.shutdownForegroundService();
                return;
            default: {
                int message = Boolean.TRUE.equals(value) ? R.string.response_sent_successful : R.string.response_sent_failed;
                Toast.makeText(service, service.getString(message), Toast.LENGTH_LONG).show();
            }
        }
    }

}
