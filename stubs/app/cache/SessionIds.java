// Stands in for ExoPlayer's DefaultPlaybackSessionManager's shared random source (session ids) under a plain name.
package app.cache;

import java.util.Random;

public final class SessionIds {
    public static final Random random = new Random();

    private SessionIds() {
    }
}
