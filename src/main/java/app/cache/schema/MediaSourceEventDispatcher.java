/*
 * Receives load and format events from a child media source and rewrites each event's window index
 * and period id through resolveMediaPeriod. For every event that resolves, it posts a task to the
 * dispatcher's j. Events whose period isn't in the holder's list are dropped. In other
 * constructors the same two fields hold other types, which zza, zzc and c rely on.
 */
package app.cache.schema;

import android.util.Pair;

import com.zalsator.meltavan.data.database.CacheDatabase_Impl;

import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;

import io.sentry.q6_2;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

public final class MediaSourceEventDispatcher implements e7.k_2, MediaSourceEventListener, DrmSessionEventListener {
    public final Object holder;
    public final Object dispatcher;

    /**
     * zza and zzc read holder and dispatcher as the types passed here. The listener methods
     * instead need holder to be an n5.r0_2 and dispatcher an n5.s0_2.
     */
    public MediaSourceEventDispatcher(i1.e_2 releasable, s7.k_2 taskSource) {
        this.holder = releasable;
        this.dispatcher = taskSource;
    }

    // Maps a child period to the holder's period; null when the period is not active.
    public Pair resolveMediaPeriod(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
        // The holder's c is the list of period ids that is searched, b goes into the rebuilt uid,
        // and d is the offset added to the window index.
        n5.r0_2 flags = (n5.r0_2) this.holder;
        MediaSource.MediaPeriodId maybeWrapWithAd = null;
        if (mediaPeriodId != null) {
            int i = 0;
            while (true) {
                // The first entry with the same windowSequenceNumber counts as a match. With no match
                // the event is dropped by returning null.
                if (i < flags.c.size()) {
                    if (flags.c.get(i).windowSequenceNumber != mediaPeriodId.windowSequenceNumber) {
                        i++;
                        continue;
                    }
                    Object obj = mediaPeriodId.periodUid;
                    Object uid = flags.b;
                    // The matched id is rebuilt from a pair of the holder's b and the original
                    // id's periodUid.
                    maybeWrapWithAd = mediaPeriodId.copyWithPeriodUid(Pair.create(uid, obj));
                } else {
                    maybeWrapWithAd = null;
                }
                if (maybeWrapWithAd == null) {
                    return null;
                }
                break;
            }
        }
        // Example: windowIndex 2 with flags.d 3 gives 5. A null mediaPeriodId skips the search and
        // yields (windowIndex + d, null), so such an event is still posted.
        return Pair.create(windowIndex + flags.d, maybeWrapWithAd);
    }

    @Override
    public void onLoadStarted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        Pair flags = resolveMediaPeriod(windowIndex, mediaPeriodId);
        // Only resolved events are posted, and the task receives the rewritten pair, not the raw
        // index and id.
        if (flags != null) {
            ((h6.t_2) ((n5.s0_2) this.dispatcher).j).c(new n5.p0_2(this, flags, loadEventInfo, mediaLoadData, 0));
        }
    }

    @Override
    public void c(i1.e_2 releasable) {
        // Always throws; this object accepts no call to c.
        throw new IllegalStateException();
    }

    @Override
    public void onLoadError(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException iOException, boolean z) {
        Pair flags = resolveMediaPeriod(windowIndex, mediaPeriodId);
        if (flags != null) {
            ((h6.t_2) ((n5.s0_2) this.dispatcher).j).c(new c6.s_2(this, flags, loadEventInfo, mediaLoadData, iOException, z, 1));
        }
    }

    @Override
    public void onLoadCompleted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        Pair flags = resolveMediaPeriod(windowIndex, mediaPeriodId);
        // The listeners that use n5.p0_2 differ only in its trailing argument: 0 for started, 1
        // for completed and 2 for canceled.
        if (flags != null) {
            ((h6.t_2) ((n5.s0_2) this.dispatcher).j).c(new n5.p0_2(this, flags, loadEventInfo, mediaLoadData, 1));
        }
    }

    @Override
    public void onDownstreamFormatChanged(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
        Pair flags = resolveMediaPeriod(windowIndex, mediaPeriodId);
        if (flags != null) {
            ((h6.t_2) ((n5.s0_2) this.dispatcher).j).c(new androidx.fragment.app.e_2(this, flags, mediaLoadData, 15));
        }
    }

    @Override
    public void onLoadCanceled(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        Pair flags = resolveMediaPeriod(windowIndex, mediaPeriodId);
        if (flags != null) {
            ((h6.t_2) ((n5.s0_2) this.dispatcher).j).c(new n5.p0_2(this, flags, loadEventInfo, mediaLoadData, 2));
        }
    }

    @Override
    public i1.e_2 zza() {
        // Returns the holder that the first constructor stored.
        return (i1.e_2) this.holder;
    }

    /**
     * Passes null to the dispatcher's d, with dispatcher read as the s7.k_2 from the first
     * constructor.
     */
    @Override
    public void zzc() {
        ((s7.k_2) this.dispatcher).d(null);
    }

    /**
     * Takes dispatcher first and holder second, the reverse order of the other two-argument
     * constructor.
     */
    public MediaSourceEventDispatcher(Object dispatcher, Object holder) {
        this.dispatcher = dispatcher;
        this.holder = holder;
    }

    public MediaSourceEventDispatcher(CacheDatabase_Impl cacheDatabase) {
        this.holder = cacheDatabase;
        // Holds the database and a new SizedPool(16).
        this.dispatcher = new SizedPool(16);
    }

    public MediaSourceEventDispatcher(q6_2 key, Double value) {
        this.holder = key;
        this.dispatcher = value;
        Map emptyMap = Collections.EMPTY_MAP;
    }
}
