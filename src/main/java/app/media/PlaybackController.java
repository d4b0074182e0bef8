/*
 * Wraps an ExoPlayer for speech audio and reports its state to a MediaPlayerListener as
 * PlaybackStateCompat objects. The constructor builds the AudioFocusListener from these
 * attributes, converted to platform AudioAttributes, which lets the base class's focus handling
 * act on this instance. updatePlaybackState stores the state, picks an action mask and attaches
 * the current position. Once the player is prepared and ready with a positive duration, it also
 * adds that duration and the media id as extras. seekRelative clamps the target and then
 * re-reports the state.
 */
package app.media;

import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.zalsator.meltavan.services.audio.AudioPlaybackService;

import app.cache.schema.MediaPlayerListener;

public final class PlaybackController extends PlaybackBase {

    // Speech content, with the default media usage.
    public static final AudioAttributes attributesHolder = new AudioAttributes.Builder().setContentType(C.AUDIO_CONTENT_TYPE_SPEECH).build();

    /**
     * Returns the platform volume stream these speech attributes map to.
     */
    public static int getVolumeStream() {
        return attributesHolder.getAudioAttributesV21().audioAttributes.getVolumeControlStream();
    }

    public final MediaPlayerListener listener;
    public final PlayerListener eventListener;

    public ExoPlayer player;
    public MediaMetadataCompat metadata;
    public Uri mediaUri;
    /**
     * Holds the last value passed to updatePlaybackState, starting at STATE_NONE.
     */
    public int state;

    /**
     * Cleared by release, and it gates the duration extras.
     */
    public boolean prepared;

    /**
     * Set to true only when STOPPED is reported.
     */
    public boolean wasPlaying;

    public PlaybackController(AudioPlaybackService service, MediaPlayerListener listener) {
        super(service);

        eventListener = new PlayerListener(this);
        state = PlaybackStateCompat.STATE_NONE;

        this.listener = listener;
        android.media.AudioAttributes audioAttributes = attributesHolder.getAudioAttributesV21().audioAttributes;
        focusListener = new AudioFocusListener(this, audioAttributes);
    }

    @Override
    public final boolean isPlaying() {
        return player != null
                && player.getPlaybackState() != Player.STATE_ENDED
                && player.getPlaybackState() != Player.STATE_IDLE
                && player.getPlayWhenReady();
    }

    public final void release() {
        // Cleared even when there is no player.
        prepared = false;
        ExoPlayer player = this.player;
        if (player != null) {
            // Detach the player listener.
            player.removeListener(eventListener);
            // Release the player and its components.
            player.release();
            this.player = null;
        }
    }


    @SuppressWarnings("unused")
    public final void setError(String errorMessage) {
        // Reports STATE_ERROR with position -1 and speed 1, and keeps the current state's actions
        // without changing the state field.
        PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat.Builder()
                .setActions(getPlaybackStateActions(state));
        stateBuilder.setErrorMessage(10, errorMessage);
        stateBuilder.setState(PlaybackStateCompat.STATE_ERROR, -1, 1, SystemClock.elapsedRealtime());
        listener.onPlaybackStateChanged(stateBuilder.build());
    }

    /**
     * Stopped, paused and playing each map to a fixed action bitmask. Every other state, including
     * STATE_NONE, gets the default mask.
     */
    private long getPlaybackStateActions(int state) {
        final long actions;
        switch (state) {
            case PlaybackStateCompat.STATE_STOPPED:
                actions = 3126L;
                break;
            case PlaybackStateCompat.STATE_PAUSED:
                actions = 3125L;
                break;
            case PlaybackStateCompat.STATE_PLAYING:
                actions = 3379L;
                break;
            default:
                actions = 3639L;
                break;
        }
        return actions;
    }

    public final void updatePlaybackState(int state) {
        this.state = state;
        if (state == PlaybackStateCompat.STATE_STOPPED) {
            wasPlaying = true;
        }
        if (listener != null) {
            PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat.Builder()
                    .setActions(getPlaybackStateActions(state));
            // The position is 0 when there is no player, and the speed is always 1.
            stateBuilder.setState(this.state, player == null ? 0 : player.getCurrentPosition(), 1, SystemClock.elapsedRealtime());
            // metadata must be non-null whenever this passes, because its description's media id
            // is read.
            if (player != null && prepared && player.getPlaybackState() == Player.STATE_READY) {
                long duration = player.getDuration();
                if (duration > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("max_duration", duration);
                    bundle.putString("duration_id", metadata.getDescription().getMediaId());
                    stateBuilder.setExtras(bundle);
                }
            }
            listener.onPlaybackStateChanged(stateBuilder.build());
        }
    }

    public final void setVolume(float level) {
        ExoPlayer player = this.player;
        if (player != null) {
            player.setVolume(level);
        }
    }

    public final void seekRelative(int milliseconds) {
        if (player != null) {
            long position = player.getCurrentPosition();
            position += milliseconds;
            // The target is clamped to [0, duration], or only at 0 when the duration is unknown.
            // For example, at 5000 ms a seek of -10000 lands on 0.
            if (position < 0) {
                position = 0;
            }
            // An unknown duration is C.TIME_UNSET, which skips the upper clamp.
            long duration = player.getDuration();
            if (duration != C.TIME_UNSET && position > duration) {
                position = duration;
            }
            player.seekTo(position);
            // Re-reports the unchanged state so the listener gets a fresh position.
            updatePlaybackState(state);
        }
    }
}
