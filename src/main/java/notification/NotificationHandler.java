package notification;

import com.zalsator.meltavan.services.push.PushNotificationService;

import java.util.Map;

import payload.PushPayload;

/**
 * Handles the push messages of one type: the service asks for the type's label and hands each
 * message's data over to be processed.
 */
public abstract class NotificationHandler {

    /** The type's label, as the push data names it (for example "CAD" or "MATRIX_CHAT"). */
    public abstract String getTypeLabel();

    public abstract void handlePushMessage(PushNotificationService service, PushPayload payload);

    public final String getType() {
        return getTypeLabel();
    }

    /** Processes one message's data map. */
    public final void process(PushNotificationService service, Map<String, String> data) {
        handlePushMessage(service, new PushPayload(data));
    }
}
