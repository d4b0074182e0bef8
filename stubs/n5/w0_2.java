// Stands in for ExoPlayer's Player.Listener under its shortened name: e is onPlayerError, which the served listener interface handles.
package n5;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;

public interface w0_2 extends Player.Listener {
    default void e(PlaybackException error) {
        onPlayerError(error);
    }
}
