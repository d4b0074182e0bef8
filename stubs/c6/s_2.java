// Stands in for ExoPlayer's MediaSourceList forwarding lambda under a shortened name; kind 1 posts a load error on to the playlist's listener.
package c6;

import android.util.Pair;

import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;

import java.io.IOException;

import app.cache.schema.MediaSourceEventDispatcher;

public final class s_2 implements Runnable {
    public final MediaSourceEventDispatcher forwarder;
    public final Pair<Integer, MediaSource.MediaPeriodId> period;
    public final LoadEventInfo loadEventInfo;
    public final MediaLoadData mediaLoadData;
    public final IOException error;
    public final boolean wasCanceled;
    public final int kind;

    public s_2(MediaSourceEventDispatcher forwarder, Pair<Integer, MediaSource.MediaPeriodId> period, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled, int kind) {
        this.forwarder = forwarder;
        this.period = period;
        this.loadEventInfo = loadEventInfo;
        this.mediaLoadData = mediaLoadData;
        this.error = error;
        this.wasCanceled = wasCanceled;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
            default:
                ((n5.s0_2) forwarder.dispatcher).i.onLoadError(period.first, period.second, loadEventInfo, mediaLoadData, error, wasCanceled);
                break;
        }
    }
}
