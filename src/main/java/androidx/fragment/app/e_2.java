package androidx.fragment.app;

import android.content.Context;
import android.util.Pair;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.lifecycle.c1;

import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;

import com.google.android.gms.internal.measurement.w3_2;
import com.zalsator.meltavan.data.database.CacheDatabase;
import com.zalsator.meltavan.data.models.PushMessage;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import app.api.ApiResponse;
import app.cache.schema.DataHolder;
import app.cache.schema.ExtendedFabAdapter;
import app.cache.schema.MediaSourceEventDispatcher;
import app.http.ApiCallback;
import app.http.ExecutorCall;
import kotlin.jvm.functions.Function0;

/**
 * A task the callers hand to an executor or a scheduler; kind picks what run does with the three
 * values. Kind 17 (PushNotificationService): a, b and c are the service, the push data map and
 * the parsed type; the message is stored in the push_messages table.
 * Kinds 3 and 4 (ExtendedFabAdapter): a is the adapter of an ExecutorCall, b its ApiCallback, c the
 * response (3) or the failure (4), delivered on the call's callback executor.
 * Kind 5 (also the three-value form): a is the cancel flag, b the future's Completer, c the block
 * whose value or failure completes the future; a cancelled future skips the block.
 * Kind 15 (MediaSourceEventDispatcher): a is the forwarding listener, b the (window index, period
 * id) pair, c the MediaLoadData; the format change goes on to the player's event listener.
 */
public final class e_2 implements Runnable {
    public final Object a;
    public final Object b;
    public final Object c;
    public final int kind;

    public e_2(Object a, Object b, Object c, int kind) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.kind = kind;
    }

    public e_2(Object a, Object b, Object c) {
        this(a, b, c, 5);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        switch (kind) {
            case 17: {
                // Runs off the main thread: the insert blocks on the database.
                DataHolder dao = CacheDatabase.getDatabase((Context) a).getAudioAlertFtsDao();
                PushMessage message = new PushMessage((Map<String, String>) b, (String) c);
                w3_2.z(dao.database, false, true, new c1(22, dao, message));
                return;
            }
            case 3:
            case 4: {
                // The callback sees the ExecutorCall, not the delegate that ran the request.
                ExecutorCall call = (ExecutorCall) ((ExtendedFabAdapter) a).cache;
                ApiCallback callback = (ApiCallback) b;
                if (kind == 3) {
                    callback.onResponse(call, (ApiResponse) c);
                } else {
                    callback.onFailure(call, (Throwable) c);
                }
                return;
            }
            case 5: {
                if (((AtomicBoolean) a).get()) {
                    return;
                }
                CallbackToFutureAdapter.Completer<Object> completer = (CallbackToFutureAdapter.Completer<Object>) b;
                try {
                    completer.set(((Function0<Object>) c).invoke());
                } catch (Throwable t) {
                    completer.setException(t);
                }
                return;
            }
            case 15: {
                // Posted on the player's event handler; the listener is the MediaSourceList's.
                MediaSourceEventDispatcher forwarder = (MediaSourceEventDispatcher) a;
                MediaSourceEventListener listener = (MediaSourceEventListener) ((n5.s0_2) forwarder.dispatcher).i;
                Pair<Integer, MediaSource.MediaPeriodId> period = (Pair<Integer, MediaSource.MediaPeriodId>) b;
                listener.onDownstreamFormatChanged(period.first, period.second, (MediaLoadData) c);
                return;
            }
            default:
                throw new IllegalStateException("e_2 kind " + kind + " is not written yet");
        }
    }
}
