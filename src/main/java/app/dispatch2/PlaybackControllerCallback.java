/*
 * Forwards MediaControllerCompat events to the owning PlaybackFragment2 and drops null metadata
 * and null states.
 */
package app.dispatch2;

import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

public final class PlaybackControllerCallback extends MediaControllerCompat.Callback {

    public final PlaybackFragment2 owner;

    public PlaybackControllerCallback(PlaybackFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onMetadataChanged(MediaMetadataCompat metadata) {
        if (metadata != null) {
            owner.onMetadataUpdated(metadata);
        }
    }

    @Override
    public final void onPlaybackStateChanged(PlaybackStateCompat state) {

        if (state != null) {
            state.getState();
        }

        PlaybackFragment2 fragment = this.owner;

        if (state != null) {
            // The state goes to the fragment before the position, so the fragment already holds
            // the new state when the position arrives.
            fragment.onPlaybackStateUpdated(state);

            // A stopped state reports position 0 instead of its own value, which resets the
            // display. Any other state passes getPosition through unchanged; for example, a state
            // paused at 42000 ms reports 42000.
            if (state.getState() == PlaybackStateCompat.STATE_STOPPED) {
                fragment.onPositionChanged(0L);
                return;
            }

            fragment.onPositionChanged(state.getPosition());
        }
    }
}
