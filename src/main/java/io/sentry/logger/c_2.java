package io.sentry.logger;

import android.app.Service;

import app.alert.LocationPollingSubscriber;
import app.api.ApiResponse;
import app.dispatch2.PlaybackFragment2;

import com.zalsator.meltavan.data.models.Responders;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * A small task run later, chosen by kind: 4 stops the audio playback service when it could not be
 * put in the foreground; 8 refreshes the player screen's position after a replay or skip; 12 asks
 * for an event's responder locations (LocationPollingSubscriber): each answer goes to the
 * subscriber, and the next request follows after the answer's refreshIn seconds, until the answer
 * says the event expired (refreshIn 0) or gives no refreshIn, or the subscriber cancels.
 */
public final class c_2 implements Runnable {
    public final Object r;
    public final int kind;

    public c_2(Object r, int kind) {
        this.r = r;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4:
                ((Service) r).stopSelf();
                break;
            case 8:
                ((PlaybackFragment2) r).updatePosition();
                break;
            case 12: {
                LocationPollingSubscriber source = (LocationPollingSubscriber) r;
                if (source.started.get()) {
                    return;
                }
                source.subscription = source.client.authApi.getSigninResponders(source.period);
                try {
                    ApiResponse response = source.subscription.execute();
                    source.emitter.onNext(response);
                    Responders body = (Responders) response.body;
                    Long refreshIn = body == null ? null : body.refreshIn;
                    if (refreshIn == null || body.isExpired()) {
                        source.emitter.onComplete();
                        source.executor.shutdown();
                    } else if (!source.started.get()) {
                        source.future = source.executor.schedule(new c_2(source, 12), refreshIn, TimeUnit.SECONDS);
                    }
                } catch (IOException e) {
                    // A request cut short by cancelling is not reported.
                    if (!source.started.get()) {
                        source.emitter.onError(e);
                    }
                }
                break;
            }
            default:
                throw new IllegalStateException("c_2 kind " + kind + " has no task");
        }
    }
}
