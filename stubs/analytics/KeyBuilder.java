// Stands in for ExoPlayer's PlaybackSessionManager under the name the code uses; hands on to the served one.
package analytics;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.analytics.PlaybackSessionManager;
import com.google.android.exoplayer2.source.MediaSource;

public final class KeyBuilder {
    public final PlaybackSessionManager manager;

    public KeyBuilder(PlaybackSessionManager manager) {
        this.manager = manager;
    }

    /** The id of the playback session the period belongs to. */
    public String buildKey(Timeline timeline, MediaSource.MediaPeriodId periodId) {
        return manager.getSessionForMediaPeriodId(timeline, periodId);
    }
}
