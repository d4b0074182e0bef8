/*
 * Steers a PlaybackController from system audio-focus changes. Regaining focus restores full
 * volume, and resumes playback only if a transient loss paused it. A permanent loss stops
 * playback, a transient loss pauses it and sets the controller's pausedByFocusLoss flag, and a
 * duck request drops the volume to 0.2. PlaybackBase reads the same flag and keeps focus during
 * such a pause, so that the gain callback can still arrive.
 */
package app.media;

import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    public final PlaybackController playback;
    public final AudioAttributes attributes;
    /**
     * PlaybackBase.play builds a new request here on every call, and pause and stop abandon this
     * same object.
     */
    public AudioFocusRequest focusRequest;

    public AudioFocusListener(PlaybackController playback, AudioAttributes attributes) {
        this.playback = playback;
        this.attributes = attributes;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN: {
                if (playback.pausedByFocusLoss && !playback.isPlaying()) {
                    playback.setVolume(1.0f);
                    playback.play();
                } else if (playback.isPlaying()) {
                    playback.setVolume(1.0f);
                }
                // Cleared on every gain, so a later user pause abandons focus again.
                playback.pausedByFocusLoss = false;
            }
            break;
            case AudioManager.AUDIOFOCUS_LOSS: {
                playback.pausedByFocusLoss = false;
                playback.stop();
            }
            break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT: {
                if (playback.isPlaying()) {
                    playback.pausedByFocusLoss = true;
                    playback.pause();
                }
            }
            break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK: {
                playback.setVolume(0.2f);
            }
            break;
        }
    }
}
