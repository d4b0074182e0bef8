// Stands in for the state of ExoPlayer's MediaMetricsListener (its private fields) under a plain name.
package app.cache;

import com.google.android.exoplayer2.analytics.PlaybackSessionManager;

import java.util.HashMap;

public class StatsTracker {
    /** Bandwidth samples per session id: transferred bytes and elapsed time summed. */
    public final HashMap countsByKey = new HashMap<>();
    public final HashMap totalsByKey = new HashMap<>();
    /** Gives the session id of a media period. */
    public PlaybackSessionManager keyProvider;
    /** Set once a seek (discontinuity reason 1) is seen. */
    public boolean positionReasonFlag;
    /** The last discontinuity reason. */
    public int positionReason;
    /** 1 once a load error was reported. */
    public int loadErrorState;
}
