package app.alert;

import android.content.Context;

import com.zalsator.meltavan.data.models.legacy.EDSubaccountResponseUnified;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import api.ApiRepository;
import app.api.ApiResponse;
import app.async.ResultCallback;
import app.dispatch.ui.CancellableTask;
import app.emitters.CancellableEmitter;

/**
 * Polls the responses to an event link: each answer (the ApiResponse, read by ResultMapper) goes
 * to the subscriber, and the next request follows after the answer's refreshIn seconds, until the
 * answer says the event expired (refreshIn 0) or gives no refreshIn, or the subscriber cancels.
 * It blocks the subscribing thread while it polls.
 */
public final class PoiFetcher implements ResultCallback {
    public final ApiRepository client;
    public final int eventLinkId;
    public final AtomicBoolean cancelled = new AtomicBoolean(false);

    public PoiFetcher(Context context, int eventLinkId) {
        this.client = new ApiRepository(context);
        this.eventLinkId = eventLinkId;
    }

    @Override
    public void subscribe(CancellableEmitter emitter) throws Throwable {
        emitter.setCancellable(new CancellableTask(this, 1));
        while (!cancelled.get()) {
            ApiResponse response = client.authApi.getSubaccountResponseCall(eventLinkId).execute();
            if (cancelled.get()) {
                return;
            }
            emitter.onNext(response);
            EDSubaccountResponseUnified body = (EDSubaccountResponseUnified) response.body;
            Long refreshIn = body == null || body.data == null ? null : body.data.refreshIn;
            if (refreshIn == null || body.data.isExpired()) {
                emitter.onComplete();
                return;
            }
            try {
                TimeUnit.SECONDS.sleep(refreshIn);
            } catch (InterruptedException e) {
                // Disposing the subscription interrupts the wait; that ends the polling quietly.
                if (cancelled.get()) {
                    return;
                }
                throw e;
            }
        }
    }
}
