/*
 * Logs MediaPlayer buffering progress to support diagnostics; the int is the buffered percentage,
 * and it is logged the same way whatever kind the listener was built with.
 */
package app.messaging;

import android.media.MediaPlayer;

import app.diagnostics.SupportDiagnostics;
import app.dispatch2.ErrorHandlingFragment;

public final class BufferingUpdateListener implements MediaPlayer.OnBufferingUpdateListener {
    public final int kind;
    public final ErrorHandlingFragment owner;

    public BufferingUpdateListener(ErrorHandlingFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
        switch(kind) {
            case 0 -> SupportDiagnostics.logInfo("[MediaPlayer callback] onBufferingUpdate: " + i);
            default -> SupportDiagnostics.logInfo("[MediaPlayer callback] onBufferingUpdate: " + i);
        }
    }
}
