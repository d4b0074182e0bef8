/*
 * Handles audio focus and the becoming-noisy receiver for the playback controller. play requests
 * focus, full for media of type 451 and transient otherwise. Only when focus is granted does it
 * register the receiver and set play-when-ready. pause abandons focus unless the pause came from a
 * transient focus loss. stop always abandons focus, unregisters the receiver, releases the player
 * and reports STOPPED. All three methods cast this to PlaybackController and use focusListener, so
 * a subclass must set focusListener before calling them.
 */
package app.media;

import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.session.PlaybackStateCompat;

import com.zalsator.meltavan.services.audio.AudioPlaybackService;

import receiver.NoisyReceiver;

public abstract class PlaybackBase {

    public static final IntentFilter becomingNoisyFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
    public final NoisyReceiver noisyReceiver;
    public final Context context;
    public final AudioManager audioManager;

    /**
     * Guards registration, because Context throws on unregistering a receiver that isn't
     * registered.
     */
    public boolean receiverRegistered;
    /**
     * AudioFocusListener sets this on a transient loss and clears it on a gain or a full loss.
     */
    public boolean pausedByFocusLoss;

    public AudioFocusListener focusListener;

    public PlaybackBase(AudioPlaybackService service) {
        noisyReceiver = new NoisyReceiver(this, 6);
        context = service.getApplicationContext();
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public abstract boolean isPlaying();

    public final void pause() {
        // Focus is kept while paused by a focus loss, so the later gain callback can resume
        // playback.
        if (!pausedByFocusLoss) {
            AudioManager manager = focusListener.playback.audioManager;
            if (manager != null) {
                AudioFocusRequest request = focusListener.focusRequest;
                if (request != null) {
                    manager.abandonAudioFocusRequest(request);
                }
            }
        }
        if (receiverRegistered) {
            context.unregisterReceiver(noisyReceiver);
            receiverRegistered = false;
        }
        PlaybackController playback = (PlaybackController) this;
        if (playback.player != null && playback.isPlaying()) {
            playback.player.setPlayWhenReady(false);
        }
    }

    public final void play() {
        AudioFocusListener focusListener = this.focusListener;
        PlaybackController playback = (PlaybackController) this;
        // Media of type 451 requests full focus, everything else transient focus.
        int focusGain = playback.metadata != null &&
                playback.metadata.getBundle().getLong("com.zalsator.meltavan.media.type", 0) == 451L
                ? AudioManager.AUDIOFOCUS_GAIN
                : AudioManager.AUDIOFOCUS_GAIN_TRANSIENT;
        boolean audioFocusObtained = false;
        if (audioManager != null) {
            // The request is stored on the listener so that pause and stop abandon exactly this
            // one. Callbacks run on the main looper.
            focusListener.focusRequest = new AudioFocusRequest.Builder(focusGain)
                    .setWillPauseWhenDucked(true)
                    .setOnAudioFocusChangeListener(focusListener, new Handler(Looper.getMainLooper()))
                    .setAudioAttributes(focusListener.attributes)
                    .build();
            audioFocusObtained = audioManager.requestAudioFocus(focusListener.focusRequest) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        }
        // If focus is denied, the receiver and the player are left untouched.
        if (audioFocusObtained) {
            if (!receiverRegistered) {
                context.registerReceiver(noisyReceiver, becomingNoisyFilter);
                receiverRegistered = true;
            }
            if (playback.player != null && !playback.isPlaying()) {
                playback.player.setPlayWhenReady(true);
            }
        }
    }

    public final void stop() {
        AudioManager manager = focusListener.playback.audioManager;
        if (manager != null) {
            AudioFocusRequest request = focusListener.focusRequest;
            if (request != null) {
                manager.abandonAudioFocusRequest(request);
            }
        }
        if (receiverRegistered) {
            context.unregisterReceiver(noisyReceiver);
            receiverRegistered = false;
        }
        PlaybackController playback = (PlaybackController) this;
        // The player is released first, so the STOPPED state reports position 0.
        playback.release();
        playback.updatePlaybackState(PlaybackStateCompat.STATE_STOPPED);
    }
}
