/*
 * Forwards media-session callbacks to a BasePlaybackActivity: metadata changes go to
 * onTrackChanged, and a playback error shows a snackbar over the activity's content and logs a
 * Sentry warning with the error code and message. Other playback states are ignored.
 */
package app.dispatch2;

import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import app.diagnostics.SupportDiagnostics;
import app.dialog.MessageDialogs;
import org.me.edispatchesapp.R;

public final class PlaybackStateCallback extends MediaControllerCompat.Callback {
    public final BasePlaybackActivity activity;

    public PlaybackStateCallback(final BasePlaybackActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onMetadataChanged(final MediaMetadataCompat metadata) {
        this.activity.onTrackChanged(metadata);
    }

    @Override
    public final void onPlaybackStateChanged(final PlaybackStateCompat state) {
        if (state.getState() == PlaybackStateCompat.STATE_ERROR) {
            MessageDialogs.showErrorSnackbar(this.activity.findViewById(android.R.id.content), this.activity.getString(R.string.error_playing_audio));

            // The warning joins the code and message, so code 3 with message "x" is logged as
            // "error playing audio (3): x".
            SupportDiagnostics.logSentryWarning("error playing audio (" + state.getErrorCode() + "): " + state.getErrorMessage());
        }
    }
}
