// Stands in for ExoPlayer's SpatializerWrapperV32 (the track selector's watch on the audio spatializer, API 32+) under its shortened name; hands on to the platform Spatializer.
package f6;

import android.annotation.TargetApi;
import android.media.Spatializer;

@TargetApi(32)
public final class j {
    private final Spatializer spatializer;
    private final Spatializer.OnSpatializerStateChangedListener listener;

    public j(Spatializer spatializer, Spatializer.OnSpatializerStateChangedListener listener) {
        this.spatializer = spatializer;
        this.listener = listener;
    }

    /** Stops listening for spatializer changes (release). */
    public void e() {
        if (listener != null) {
            spatializer.removeOnSpatializerStateChangedListener(listener);
        }
    }
}
