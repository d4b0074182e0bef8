/*
 * Plays a notification ringtone in response to messages on its looper, and releases the player on
 * request. A start message builds a NotificationSoundPlayer from the weakly held context. It picks
 * the ringtone from the message or a stored default, applies a volume override, requests audio
 * focus, and then plays. The initialized flag stops later start messages from creating a second
 * player. A release message frees whichever player exists.
 */
package app.notification;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.alerts.VolumeOverride;
import app.diagnostics.SupportDiagnostics;
import app.common.ExceptionUtils;
import app.media.NotificationSoundPlayer;
import app.prefs.DefaultPreferences;
import app.helpers.AppUtils;

import com.zalsator.meltavan.services.push.CustomNotificationService;

import java.lang.ref.WeakReference;

public final class AudioFocusHandler extends Handler {
    public final CustomNotificationService service;
    public NotificationSoundPlayer ringtonePlayer;
    /**
     * Set true only after a player is built. Nothing here sets it back, so start messages after
     * the first are ignored, even after a release.
     */
    public boolean initialized = false;
    /**
     * Held weakly so the handler does not keep the context alive. If the context has been cleared,
     * a start message does nothing and leaves initialized false, so a later start message can
     * still play.
     */
    public final WeakReference contextRef;

    public AudioFocusHandler(CustomNotificationService service, Context context, Looper looper) {
        super(looper);
        this.service = service;
        this.contextRef = new WeakReference<>(context);
    }

    // arg1 23 starts playback once, arg1 25 releases the player
    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        int arg1 = message.arg1;
        if (arg1 != 23) {
            if (arg1 == 25) {
                // With no player yet, a release message does nothing. A release also leaves the
                // field pointing at the released player.
                if (this.ringtonePlayer != null) {
                    this.ringtonePlayer.release();
                    return;
                }
            }
        } else if (!this.initialized) {
            Context context = (Context) this.contextRef.get();
            if (context != null) {
                NotificationSoundPlayer defaultUri = new NotificationSoundPlayer(context);
                this.ringtonePlayer = defaultUri;

                // With arg2 12, message.obj is passed through AppUtils.getRingtone first. In both
                // branches the stored "ringtone__default__" value, or "raw/classic" if unset, is
                // used when c_2.u holds for the chosen name.
                if (message.arg2 == 12) {
                    final String ringtonePref = (String) message.obj;
                    final String defaultRingtone = DefaultPreferences.get(context).getString("ringtone__default__", "raw/classic");
                    final String ringtone = AppUtils.getRingtone(context, ringtonePref);
                    defaultUri.ringtoneUri = Uri.parse(NotificationSoundPlayer.resolveUri(!com.bumptech.glide.c_2.u(ringtone) ? ringtone : defaultRingtone));
                } else {
                    final String ringtonePref = (String) message.obj;
                    final String defaultRingtone = DefaultPreferences.get(context).getString("ringtone__default__", "raw/classic");
                    defaultUri.ringtoneUri = Uri.parse(NotificationSoundPlayer.resolveUri(com.bumptech.glide.c_2.u(ringtonePref) ? defaultRingtone : ringtonePref));
                }

                // The player gets this handler as its owner before playback begins.
                this.ringtonePlayer.owner = this;
                this.initialized = true;
                // The volume override is applied to the stream picked by pager mode before focus
                // is requested or playback starts, so the sound begins at the overridden level.
                VolumeOverride.applyVolumeOverride(NotificationSoundPlayer.getVolumeStream(VolumeOverride.isPagerModeEnabled(context)), context);
                final NotificationSoundPlayer player = this.ringtonePlayer;
                final AudioFocusRequest.Builder builder = new AudioFocusRequest.Builder(1).setFocusGain(4);
                final AudioAttributes attributes = player.attributes;
                // The focus request reuses the player's own attributes. The same attributes go to
                // the media player below, so the focus request and the playback describe the same
                // audio.
                player.focusRequest = builder.setAudioAttributes(attributes).build();
                try {
                    SupportDiagnostics.logDebug("[audio_focus] initializing");
                    // If the focus request throws, the error is logged and playback still
                    // proceeds.
                    final AudioManager audioManager = (AudioManager) player.context.getApplicationContext().getSystemService("audio");
                    if (audioManager != null) {
                        audioManager.requestAudioFocus(player.focusRequest);
                    }
                } catch (RuntimeException exception) {
                    ExceptionUtils.appendAndLog(exception, new StringBuilder("Unable to unfocus audio: "));
                }
                player.mediaPlayer.setAudioAttributes(attributes);
                // Plays the URI chosen in whichever branch ran above.
                player.playUri(player.ringtoneUri);
            }
        }
    }
}
