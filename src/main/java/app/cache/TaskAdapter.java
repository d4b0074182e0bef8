/*
 * Serves three callback roles, each depending on its own field. As an event handler it writes
 * threadId into a StatsTracker's position reason. As an action callback it checks an API response
 * and picks one settings entry from its body. As a value supplier it builds a HandlerThread whose
 * name depends on mode and threadId.
 */
package app.cache;

import android.os.HandlerThread;

import app.api.ApiResponse;

import functions.ActionCallback;

import app.event.EventHandler;

import app.functions.ValueSupplier;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;

import app.text.TextUtil;

import com.zalsator.meltavan.clients.HttpException;
import com.zalsator.meltavan.data.models.legacy.EDRecipientSettings;

public final class TaskAdapter implements EventHandler, ActionCallback, ValueSupplier {
    public final int mode;
    public final int threadId;

    public TaskAdapter(int threadId, int mode) {
        this.mode = mode;
        this.threadId = threadId;
    }

    /**
     * Mode is fixed at 0, so get always builds the queueing-thread name for instances made here.
     */
    public TaskAdapter(CacheKey cacheKey, int threadId, Player.PositionInfo fromPosition, Player.PositionInfo toPosition) {
        this.mode = 0;
        this.threadId = threadId;
    }

    @Override
    public void invoke(Object o) {
        // An AnalyticsListener that is not a StatsTracker throws ClassCastException at the cast below.
        AnalyticsListener target = (AnalyticsListener) o;
        // A null argument throws NullPointerException here, before any tracker state is changed.
        target.getClass();
        StatsTracker state = (StatsTracker) target;

        int threadId = this.threadId;
        // The flag is only ever set here, never cleared, while positionReason is overwritten on
        // every call.
        if (threadId == 1) {
            state.positionReasonFlag = true;
        }
        state.positionReason = threadId;
    }

    @Override
    public Object apply(Object object) {
        // An unsuccessful response throws before its body is read.
        if (!((ApiResponse) object).raw.isSuccessful()) {
            throw new HttpException((ApiResponse) object);
        }

        EDRecipientSettings response = (EDRecipientSettings) ((ApiResponse) object).body;
        if (response != null) {
            if (response.data != null) {
                // With several entries, prefer the one matching this subscriber
                if (response.data.length > 1) {
                    for (EDRecipientSettings.EDSettings setting : response.data) {
                        // The match compares the decimal text of threadId, so threadId 42 matches
                        // a subscriberId of "42".
                        if (String.valueOf(this.threadId).equals(setting.subscriberId)) {
                            return setting;
                        }
                    }
                }

                // If no entry matched, the first entry is the fallback; an empty data array throws
                // ArrayIndexOutOfBoundsException at this index.
                if (!com.bumptech.glide.c_2.u(response.data[0].id)) {
                    return response.data[0];
                }
            }
        }

        // Reached for a null body, null data, or a first entry that fails the check above.
        throw new RuntimeException("empty response");
    }

    @Override
    public Object get() {
        int i = this.mode;

        // Mode 2 selects the async-adapter thread name; every other mode gets the queueing-thread
        // name.
        if (i == 2) {
            return new HandlerThread(TextUtil.join(this.threadId, "ExoPlayer:MediaCodecAsyncAdapter:"));
        }

        return new HandlerThread(TextUtil.join(this.threadId, "ExoPlayer:MediaCodecQueueingThread:"));
    }
}
