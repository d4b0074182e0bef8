package app.messaging;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessaging;

/**
 * Push-token work run on a background executor; the outcome completes the given source. Kind 0
 * fetches the token (made when there is none) and completes with it; kind 1 deletes the stored
 * token and completes with null.
 */
public final class MessagingRunnable implements Runnable {
    public final FirebaseMessaging messaging;
    public final TaskCompletionSource source;
    public final int kind;

    public MessagingRunnable(FirebaseMessaging messaging, TaskCompletionSource source, int kind) {
        this.messaging = messaging;
        this.source = source;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            if (kind == 0) {
                source.setResult(messaging.blockingGetToken());
            } else {
                messaging.blockingDeleteToken();
                source.setResult(null);
            }
        } catch (Exception e) {
            source.setException(e);
        }
    }
}
