package app.messaging;

import android.media.MediaPlayer;

import app.diagnostics.SupportDiagnostics;
import app.dispatch2.ErrorHandlingFragment;

/**
 * Error callback of a preview player: kind 0 for the priority blast composer, 1 for the ringtone
 * settings. Both log the error code and extra. Returning false lets the player go on to its
 * completion listener, so the screen leaves the playing state.
 */
public final class PlaybackErrorListener implements MediaPlayer.OnErrorListener {
    public final int kind;
    public final ErrorHandlingFragment owner;

    public PlaybackErrorListener(ErrorHandlingFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        SupportDiagnostics.logInfo("[MediaPlayer callback] onError: " + what + ", " + extra);
        return false;
    }
}
