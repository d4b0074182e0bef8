package push;

import com.google.firebase.messaging.FirebaseMessaging;

/**
 * Gives the push service's token for this app, the one registered for chat and dispatch pushes.
 * The token is read (or made) when an observer subscribes; a failure reaches the observer's error.
 */
public final class MatrixPushTokenProvider extends dd.o_2 {

    @Override
    public void f(dd.p_2 observer) {
        ed.a_2 subscription = new ed.a_2(0);
        observer.a(subscription);
        String token;
        try {
            token = FirebaseMessaging.getInstance().blockingGetToken();
        } catch (Throwable t) {
            app.maps.internal.ViewUtils.rethrowIfFatal(t);
            if (!subscription.r) {
                observer.onError(t);
            }
            return;
        }
        if (!subscription.r) {
            observer.onSuccess(token);
        }
    }
}
