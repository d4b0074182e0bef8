/*
 * Plays one non-looping notification sound with a MediaPlayer. Its usage is alarm in pager mode
 * and notification otherwise, and its volume drops to 0.1 while a call is active. playUri prepares
 * synchronously and starts playback. On an I/O or security failure it resets and retries once with
 * the bundled default sound, and any other runtime failure goes to onError. Completion or error
 * clears the playing flag and, when an owner is set, asks the owner's service for the fallback
 * notification. Any loss of audio focus releases the player.
 */
package app.media;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.PowerManager;

import app.alerts.VolumeOverride;
import app.diagnostics.SupportDiagnostics;
import app.notification.AudioFocusHandler;
import app.common.ExceptionUtils;

import io.sentry.Sentry;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

public final class NotificationSoundPlayer implements MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener, AudioManager.OnAudioFocusChangeListener {
    public final Context context;
    public final AtomicBoolean playing;
    public final AudioAttributes attributes;
    public MediaPlayer mediaPlayer;
    public Uri ringtoneUri;
    /**
     * Built once in the static block by passing "raw/classic" through resolveUri.
     */
    public static final Uri defaultUri;
    public AudioFocusHandler owner;
    public AudioFocusRequest focusRequest;

    public NotificationSoundPlayer(Context context) {
        playing = new AtomicBoolean(false);
        this.context = context;

        attributes = new AudioAttributes.Builder()
                .setUsage(VolumeOverride.isPagerModeEnabled(this.context) ? AudioAttributes.USAGE_ALARM : AudioAttributes.USAGE_NOTIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build();

        mediaPlayer = new MediaPlayer();
        AudioManager manager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        if (manager.getMode() == AudioManager.MODE_IN_CALL) {
            SupportDiagnostics.logVerbose("[notification sound player] call active, lowering volume of notification sound");
            mediaPlayer.setVolume(0.1f, 0.1f);
        }
        mediaPlayer.setLooping(false);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnCompletionListener(this);
    }

    static {
        defaultUri = Uri.parse(resolveUri("raw/classic"));
    }

    /**
     * Builds the same attributes the constructor uses and returns the volume stream Android
     * assigns to them.
     */
    @SuppressWarnings("unused")
    public static int getVolumeStream(boolean isPagerMode) {
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(isPagerMode ? AudioAttributes.USAGE_ALARM : AudioAttributes.USAGE_NOTIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build();
        return attributes.getVolumeControlStream();
    }

    /**
     * A failure to abandon focus is only logged, so the player is still released. mediaPlayer is
     * then null, so this instance can't play again.
     */
    public final void release() {
        try {
            SupportDiagnostics.logInfo("[audio_focus] removing audio_focus");
            AudioManager audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                audioManager.abandonAudioFocusRequest(focusRequest);
            }
        } catch (RuntimeException e) {
            ExceptionUtils.logException(e, new StringBuilder("Unable to unfocus audio: "));
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            playing.set(false);
            mediaPlayer = null;
        }
    }

    /**
     * Lowercases the path, maps "sounds/" to "raw/" and prefixes a bare name with "raw/". For raw
     * paths it also strips ".mp3" and hands the path with the app resource prefix to
     * a0.h_2.concatPath. For example, "Sounds/Chime.mp3" becomes "raw/chime" before that join.
     * Other paths that contain a slash come back only lowercased.
     */
    public static String resolveUri(String uri) {
        uri = uri.toLowerCase();
        if (uri.startsWith("sounds/")) {
            uri = uri.replace("sounds/", "raw/");
        }
        if (!uri.contains("/")) {
            uri = "raw/" + uri;
        }
        if (uri.startsWith("raw/")) {
            if (uri.endsWith(".mp3")) {
                uri = uri.replace(".mp3", "");
            }
            uri = a0.h_2.concatPath("android.resource://org.me.edispatchesapp/", uri);
        }
        return uri;
    }

    public final void playUri(Uri uri) {
        Context context = this.context;

        try {
            // Preparing synchronously means a bad source fails here inside the try, before playing
            // is set.
            mediaPlayer.setDataSource(context, uri);
            mediaPlayer.setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK);
            mediaPlayer.prepare();
            playing.set(true);
            mediaPlayer.start();
            SupportDiagnostics.logVerbose("[notification sound player] should be playing " + uri);
        } catch (IOException | SecurityException e) {
            SupportDiagnostics.logThrowable(e);
            String string = "[notification sound player] Retrying with failsafe. ringtone DNE: " + uri + ", mRingtone: " + (ringtoneUri == null ? "null" : ringtoneUri.toString());
            SupportDiagnostics.logSentryWarning(string);

            // Fall back to the default sound once; report if the default itself fails.
            if (!defaultUri.equals(uri)) {
                // The player must be reset before setDataSource can be called again on it.
                mediaPlayer.reset();
                playUri(defaultUri);
            } else {
                Sentry.captureException(new RuntimeException(string));
            }
        } catch (RuntimeException e) {
            // Tags the event with the uri, then routes through onError so the reset, flag and
            // fallback notification follow the same path as player errors.
            Sentry.setTag("ringtone", uri.toString());
            Sentry.captureException(e);
            onError(mediaPlayer, 20002, 0);
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // All three kinds of loss release the player, even the one that only asks for ducking, and
        // gains are ignored.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                SupportDiagnostics.logSentryWarning("Lost audio focus");
                release();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.release();
        playing.set(false);

        if (owner != null) {
            owner.service.showFallbackNotification();
        }
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        SupportDiagnostics.logSentryWarning("[notification sound player] MediaPlayer onError: what = " + i + ", extra = " + i1);
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        } else {
            SupportDiagnostics.logSentryWarning("MediaPlayer onError [null mediaplayer]");
        }
        playing.set(false);
        if (owner != null) {
            owner.service.showFallbackNotification();
        }
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

}
