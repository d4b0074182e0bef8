package app.messaging;

import android.media.MediaPlayer;

import app.diagnostics.SupportDiagnostics;
import app.dispatch2.ErrorHandlingFragment;

/**
 * Info callback of a preview player: kind 0 for the priority blast composer, 1 for the ringtone
 * settings. Both only log the info code and extra, and leave the event unhandled.
 */
public final class PlaybackInfoListener implements MediaPlayer.OnInfoListener {
    public final int kind;
    public final ErrorHandlingFragment owner;

    public PlaybackInfoListener(ErrorHandlingFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        SupportDiagnostics.logInfo("[MediaPlayer callback] onInfo: " + what + ", " + extra);
        return false;
    }
}
