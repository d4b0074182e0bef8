// Stands in for ExoPlayer's MediaSourceList forwarding lambdas under a shortened name: posts a load event on to the playlist's listener (kind 0 started, 1 completed, 2 canceled).
package n5;

import android.util.Pair;

import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;

import app.cache.schema.MediaSourceEventDispatcher;

public final class p0_2 implements Runnable {
    public final MediaSourceEventDispatcher forwarder;
    public final Pair<Integer, MediaSource.MediaPeriodId> period;
    public final LoadEventInfo loadEventInfo;
    public final MediaLoadData mediaLoadData;
    public final int kind;

    public p0_2(MediaSourceEventDispatcher forwarder, Pair<Integer, MediaSource.MediaPeriodId> period, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, int kind) {
        this.forwarder = forwarder;
        this.period = period;
        this.loadEventInfo = loadEventInfo;
        this.mediaLoadData = mediaLoadData;
        this.kind = kind;
    }

    @Override
    public void run() {
        MediaSourceEventListener listener = ((s0_2) forwarder.dispatcher).i;
        switch (kind) {
            case 0:
                listener.onLoadStarted(period.first, period.second, loadEventInfo, mediaLoadData);
                break;
            case 1:
                listener.onLoadCompleted(period.first, period.second, loadEventInfo, mediaLoadData);
                break;
            // Every kind other than 0 and 1 is reported as a cancel in this stub, while
            // ExoPlayer's forwarder posts a separate call for each event, such as a load error.
            default:
                listener.onLoadCanceled(period.first, period.second, loadEventInfo, mediaLoadData);
                break;
        }
    }
}
