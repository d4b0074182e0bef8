/*
 * Media controller callback that passes each playback state change straight to the CAD alert
 * fragment's onPlaybackStateChanged, adding no logic of its own.
 */
package app.alert;

import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

public final class PlaybackStateForwarder extends MediaControllerCompat.Callback {

    public final CadAlertFragment fragment;

    public PlaybackStateForwarder(CadAlertFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPlaybackStateChanged(PlaybackStateCompat state) {
        this.fragment.onPlaybackStateChanged(state);
    }
}
