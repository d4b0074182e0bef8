/*
 * When playback of the recorded audio ends, logs the event, sets the play button icon from the
 * player's playing state, rewinds to the start and refreshes the progress display.
 */
package app.messaging;

import android.media.MediaPlayer;

import com.zalsator.meltavan.ui.messaging.ComposePriorityBlastFragment;

import app.diagnostics.SupportDiagnostics;

import org.me.edispatchesapp.R;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final ComposePriorityBlastFragment fragment;

    public PlaybackCompletionListener(ComposePriorityBlastFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        final String msg = "[MediaPlayer callback] onMediaPlayerCompleted";
        SupportDiagnostics.logInfo(msg);

        if (fragment.playButton != null && fragment.mediaPlayer != null) {
            fragment.playButton.setImageResource(fragment.mediaPlayer.isPlaying() ? R.drawable.ic_pause_circle : R.drawable.ic_play_circle);
        }
        // Seeking to 0 makes the next play start from the beginning.
        if (fragment.mediaPlayer != null) {
            fragment.mediaPlayer.seekTo(0);
        }
        fragment.updatePlaybackProgress();
    }
}
