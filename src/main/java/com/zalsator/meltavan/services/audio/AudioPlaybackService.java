package com.zalsator.meltavan.services.audio;

import android.app.NotificationChannel;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.media.MediaBrowserServiceCompat;

import app.alerts.VolumeOverride;
import app.channels.NotificationChannels;
import androidx.core.content.ContextCompat;
import androidx.core.content.IntentCompat;
import app.diagnostics.SupportDiagnostics;
import app.disposables.DisposableSet;
import helpers.ServiceHelper;
import app.media.AudioNotificationFactory;
import app.media.MediaDescriptionBundle;
import app.media.MediaSessionCallback;
import app.media.PlaybackController;
import app.cache.schema.MediaPlayerListener;
import app.prefs.PreferenceHelper;
import receiver.NoisyReceiver;
import servicecompat.ServiceCompatHelper;

import com.bumptech.glide.c_2;
import com.zalsator.meltavan.data.models.AudioAlert;
import com.zalsator.meltavan.data.models.PreAlert;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.me.edispatchesapp.R;

/**
 * Plays audio alerts and pre alerts through a media session.
 */
public class AudioPlaybackService extends MediaBrowserServiceCompat {

    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
    }

    /**
     * Created in onCreate and passed into the PlaybackController, so the controller and the
     * service share this one listener.
     */
    public MediaPlayerListener playerListener;
    public PlaybackController playbackController;
    /**
     * Receives the media session commands once it is set as the session callback; every start path
     * queues items through its addAndPlay, and maybeShowPostAlertNotification reads its closed
     * flag and its queue.
     */
    public MediaSessionCallback mediaSessionCallback;

    /**
     * Built in onCreate; its token is published through setSessionToken so browser clients can
     * connect, and it is released in onDestroy.
     */
    public MediaSessionCompat mediaSession;
    /**
     * Reset to false by stopForegroundService.
     */
    public boolean foregroundActive;
    /**
     * Wraps this service; onStartCommand reads its primary field as the owning service and its
     * activeHandle as the notification manager when it sets up the foreground channel.
     */
    public ServiceHelper notificationHelper;
    /**
     * Holds subscriptions for the service's lifetime; onDestroy clears it and then disposes it
     * unless it is already disposed.
     */
    public final DisposableSet disposables = new DisposableSet(0);

    /**
     * Handles the replay, forward and close actions of the playback notification.
     */
    public NoisyReceiver actionReceiver;

    /**
     * Cancels id 72 as well, the id onStartCommand passes to startForegroundCompat, so that
     * notification is removed together with the foreground state.
     */
    public final void stopForegroundService() {
        stopForeground(true);
        cancelNotification(72);
        foregroundActive = false;
    }

    /**
     * Cancels the notification with the given id.
     *
     * @param notificationId - id to clear
     */
    public final void cancelNotification(int notificationId) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(this);
        manager.cancel(notificationId);
        SupportDiagnostics.logVerbose("Cleared notification: " + notificationId);
    }

    /**
     * @return true if the audio alert started playing, false otherwise
     */
    public final boolean handleAudioAlert(Intent intent) {
        // When getExtras returns null, no alert is read and the method returns false.
        Bundle extra = intent.getExtras();
        String json;

        if (extra != null) {
            json = extra.getString("audioAlert");

            try {
                AudioAlert audioAlert = new AudioAlert(json);

                // Cancels the notification whose id the alert reports before either branch, so it
                // is gone whether the alert plays or is posted.
                cancelNotification(audioAlert.getPreAlertNotificationId());

                // When c_2.u reports true for the alert URL, or isAutoPlayAllowed says no, the
                // alert becomes a finished post notification and false makes onStartCommand leave
                // the foreground and return START_NOT_STICKY.
                if (c_2.u(audioAlert.alertUrl) || !isAutoPlayAllowed(this)) {
                    SupportDiagnostics.logVerbose("AudioPlaybackService:showPostAudioAlertNotification");
                    AudioNotificationFactory.showFinishedAudioPost(this, new MediaDescriptionBundle(audioAlert.toMediaDescription(this, true)));
                    return false;
                } else {
                    // The session callback queues and starts the description; returning true makes
                    // onStartCommand return START_STICKY.
                    MediaDescriptionCompat html = audioAlert.toMediaDescription(this, true);
                    mediaSessionCallback.addAndPlay(html);
                    return true;
                }
            } catch (Exception e) {
                /* parsing may throw an IOException */
                if (!(e instanceof IOException)) {
                    // Exceptions other than IOException are rethrown and reach the
                    // RuntimeException handler in onStartCommand, which logs them.
                    throw (RuntimeException) e;
                }
                // An IOException is only logged, and the method falls through to return false.
                SupportDiagnostics.logThrowable(e);
            }
        }

        return false;
    }

    /**
     * @return true if notification handled, false otherwise
     */
    public final boolean handleAudioAlertNotification(Intent intent) {
        MediaDescriptionCompat html;
        String mediaId;
        String mediaTitle;
        String mediaDesc;
        String mediaSubtitle;
        String mediaUri;
        Uri uri;
        Bundle alertBundle, extras;
        int notificationId;
        Bitmap iconBitmap;

        // Both the outer extras and the nested "audioAlertNotification" bundle must be present; if
        // either is missing the method returns false.
        Bundle extra = intent.getExtras();

        if (extra != null) {

            // Defaults to 0 when absent; this is the notification cancelled once a playable URI is
            // found.
            notificationId = extra.getInt("notificationId", 0);
            alertBundle = intent.getBundleExtra("audioAlertNotification");

            if (alertBundle == null) {
                return false;
            }

            mediaId = alertBundle.getString("media_id");
            mediaTitle = alertBundle.getString("media_title");
            mediaDesc = alertBundle.getString("media_description");
            mediaSubtitle = alertBundle.getString("media_subtitle");
            extras = alertBundle.getBundle("media_extras");
            // A missing extras bundle is replaced by an empty one, so the rebuilt description
            // always carries a Bundle.
            if (extras == null) {
                extras = new Bundle();
            }

            mediaUri = alertBundle.getString("media_uri");
            // When c_2.u reports true for the stored URI string, uri stays null and the method
            // takes the warning branch.
            uri = c_2.u(mediaUri) ? null : Uri.parse(mediaUri);
            // The icon may be absent, in which case getParcelable returns null and the builder
            // receives a null bitmap.
            iconBitmap = alertBundle.getParcelable("media_bitmap");

            // Only a parsed URI lets the item play; the notification is cancelled first so it does
            // not remain visible while the same item plays.
            if (uri != null) {
                cancelNotification(notificationId);

                // Rebuilds the description field by field from the same keys the bundle was saved
                // under, including the bitmap.
                html = new MediaDescriptionCompat.Builder()
                        .setMediaId(mediaId).setTitle(mediaTitle)
                        .setDescription(mediaDesc)
                        .setExtras(extras)
                        .setSubtitle(mediaSubtitle)
                        .setMediaUri(uri)
                        .setIconBitmap(iconBitmap)
                        .build();
                mediaSessionCallback.addAndPlay(html);

                return true;

            } else {
                // Without a URI the notification is left in place, a warning is logged and false
                // is returned.
                SupportDiagnostics.logSentryWarning("alert notification bundle has no uri");
            }
        }

        return false;
    }

    /**
     * @return true if the pre alert started playing, false otherwise
     */
    public final boolean handlePreAlert(Intent intent) {
        MediaDescriptionCompat html;
        MediaDescriptionBundle post;
        PreAlert preAlert;

        Bundle extra = intent.getExtras();

        if (extra != null) {
            // Pre alerts play immediately if autoplay is allowed
            String json = extra.getString("preAlert");

            try {
                // A parse failure other than IOException propagates to onStartCommand; an
                // IOException is logged below and the method returns false.
                preAlert = new PreAlert(json);

                // Both conditions must hold to play; isAutoPlayAllowed runs first, so its
                // diagnostic log line is written even when the URL check then fails.
                if (isAutoPlayAllowed(this) && !c_2.u(preAlert.url)) {

                    html = preAlert.toMediaDescription(this);
                    mediaSessionCallback.addAndPlay(html);

                    return true;

                } else {
                    // Show a notification instead of playing
                    post = new MediaDescriptionBundle(preAlert.toMediaDescription(this));
                    // The "post" flag is the key maybeShowPostAlertNotification checks before
                    // posting its own notification for a description.
                    post.extras.putBoolean("post", true);

                    // Returning false after posting makes onStartCommand leave the foreground and
                    // return START_NOT_STICKY.
                    AudioNotificationFactory.postAudioNotification(this, post);

                    return false;
                }
            } catch (Exception e) {
                /* parsing may throw an IOException */
                if (!(e instanceof IOException)) {
                    throw (RuntimeException) e;
                }
                SupportDiagnostics.logThrowable(e);
            }
        }

        return false;
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        // onStartCommand later reads this helper's primary and activeHandle fields when it enters
        // the foreground.
        this.notificationHelper = new ServiceHelper(this);
        // The class name is used as the session tag, with the base context as the session's
        // context.
        this.mediaSession = new MediaSessionCompat(getBaseContext(), this.getClass().getName());
        this.mediaSessionCallback = new MediaSessionCallback(this);

        // Only the queue-commands flag is set, matching the queue the session callback keeps.
        mediaSession.setFlags(
                MediaSessionCompat.FLAG_HANDLES_QUEUE_COMMANDS);

        PlaybackStateCompat.Builder playback = new PlaybackStateCompat.Builder();

        // The standard actions advertised are limited to play, pause and stop; replay, forward and
        // close are offered only as the custom actions below.
        playback.setActions(
                PlaybackStateCompat.ACTION_PLAY |
                        PlaybackStateCompat.ACTION_PAUSE |
                        PlaybackStateCompat.ACTION_STOP);

        // The custom action ids reuse the strings registered in actionFilter below; replay and
        // forward share the replay icon.
        playback.addCustomAction(new PlaybackStateCompat.CustomAction.Builder("com.zalsator.meltavan.audio.replay", getString(R.string.label_back), R.drawable.ic_notif_replay).build());
        playback.addCustomAction(new PlaybackStateCompat.CustomAction.Builder("com.zalsator.meltavan.audio.forward", getString(R.string.label_forward), R.drawable.ic_notif_replay).build());
        playback.addCustomAction(new PlaybackStateCompat.CustomAction.Builder("com.zalsator.meltavan.audio.close", getString(R.string.label_close), R.drawable.ic_clear).build());
        // Only actions are set, so the published state stays at the builder's default until
        // playback changes it.
        mediaSession.setPlaybackState(playback.build());

        // The callback is attached before the token is published, so a client that connects
        // through the token already reaches the callback.
        mediaSession.setCallback(mediaSessionCallback);
        setSessionToken(mediaSession.getSessionToken());

        // Created before the controller because the controller takes it as a constructor argument.
        this.playerListener = new MediaPlayerListener(this);
        this.playbackController = new PlaybackController(this, playerListener);

        IntentFilter actionFilter = new IntentFilter();
        actionFilter.addAction("com.zalsator.meltavan.audio.forward");
        actionFilter.addAction("com.zalsator.meltavan.audio.replay");
        actionFilter.addAction("com.zalsator.meltavan.audio.close");

        // Kept in a field so onDestroy can unregister the same receiver instance.
        this.actionReceiver = new NoisyReceiver(this, 5);
        /* 4: receiver is not exported */
        ContextCompat.registerReceiver(this, actionReceiver, actionFilter, 4);
    }

    @Override
    public final void onDestroy() {

        SupportDiagnostics.logVerbose("AudioPlaybackService onDestroy");

        // Stop is called only on a controller that reports prepared; the null checks here let
        // teardown continue when a field was never assigned.
        if (playbackController != null && playbackController.prepared) {
            playbackController.stop();
        }

        if (mediaSession != null) {
            mediaSession.release();
        }

        // Relies on the registration made in onCreate; Android throws IllegalArgumentException
        // when unregistering a receiver that is not registered.
        unregisterReceiver(actionReceiver);
        // Clear first, then dispose; the disposed check keeps the set from being disposed a second
        // time.
        disposables.clear();
        if (!disposables.disposed) {
            disposables.dispose();
        }
        stopForegroundService();
        // Runs after stopForegroundService has cancelled notification 72, so any post notification
        // appears once the service's own notification is gone.
        maybeShowPostAlertNotification();

        super.onDestroy();
    }

    /**
     * Shows the post notification for an audio alert that is still queued when the service ends.
     */
    public final void maybeShowPostAlertNotification() {
        MediaSessionCallback callback = this.mediaSessionCallback;

        // With a live callback that is not closed, the method returns after the check below
        // whether or not it posted; only a null or closed callback logs the user-interacted
        // message.
        if (callback != null && !callback.closed) {
            MediaSessionCompat.QueueItem currentItem = callback.queue.current;
            MediaDescriptionCompat mediaDescriptionCompat = currentItem != null
                    ? currentItem.getDescription()
                    : null;

            if (mediaDescriptionCompat != null) {
                MediaDescriptionBundle compatBundle = new MediaDescriptionBundle(mediaDescriptionCompat);
                // Only a description whose type is 453 and whose extras lack a true "post" flag is
                // posted; for example a type 453 item carrying post = true is skipped.
                if (compatBundle.getType() == 453
                        && !compatBundle.extras.getBoolean("post", false)
                ) {
                    AudioNotificationFactory.showFinishedAudioPost(this, compatBundle);
                    SupportDiagnostics.logVerbose("push audio alert, no user interaction, display post notification");
                }
            }
            return;
        }

        SupportDiagnostics.logVerbose("user interacted, not making post notification");
    }

    /**
     * Provides a single media root; no content is browsable.
     */
    @Override
    public final BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
        // Every client receives the same root id with no extras, whatever its package or uid.
        return new BrowserRoot("media_root_id", null);
    }

    @Override
    public final void onLoadChildren(String parentId, Result<List<MediaBrowserCompat.MediaItem>> result) {
        // An empty list is sent for any parentId, so browsing clients see no children.
        result.sendResult(new ArrayList<>());
    }

    /**
     * Handles pre alerts, audio alerts, audio alert notifications and widget requests.
     * Returns START_STICKY once playback has started.
     */
    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        MediaDescriptionCompat html;

        // Records whether this call entered the foreground, so it can leave it again when no
        // handler starts playback.
        boolean startedForeground = false;

        // A null intent, which Android delivers when it recreates a sticky service, or an intent
        // without extras skips straight to START_NOT_STICKY.
        if (intent != null && intent.getExtras() != null) {
            try {
                Bundle extract = intent.getExtras();
                // Foreground is entered only when "isStartForeground" is present and true.
                boolean isForegroundEnabled = extract != null && extract.containsKey("isStartForeground") &&
                        extract.getBoolean("isStartForeground", false);

                if (isForegroundEnabled) {
                    ServiceHelper helper = notificationHelper;
                    // The builder's channel id is expected to match the channel
                    // createPlaybackChannel registers; notification 72 is the one
                    // stopForegroundService cancels.
                    AudioPlaybackService owner = (AudioPlaybackService) helper.primary;
                    NotificationChannel channel = NotificationChannels.createPlaybackChannel(owner);
                    NotificationManagerCompat manager = (NotificationManagerCompat) helper.activeHandle;
                    if (manager != null) {
                        // Channel creation is skipped when the helper holds no manager.
                        manager.createNotificationChannel(channel);
                    }
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(owner, "meltavan_z_notification_audio_playback");
                    builder.setSmallIcon(R.drawable.ic_stat_notify);
                    /* 2: media playback foreground service type */
                    startedForeground = ServiceCompatHelper.startForegroundCompat(this, 72, builder.build(), 2, new io.sentry.logger.c_2(this, 4));
                }

                // Keys are checked in the order preAlert, audioAlert, audioAlertNotification,
                // audioAlertWidget, so an intent with several of them is handled only by the first
                // match.
                if (extract.containsKey("preAlert")) {
                    if (handlePreAlert(intent)) {
                        // A true result means playback started; START_STICKY asks Android to
                        // recreate the service if it is killed.
                        return START_STICKY;
                    }

                } else if (extract.containsKey("audioAlert")) {
                    if (handleAudioAlert(intent)) {
                        return START_STICKY;
                    }

                } else if (extract.containsKey("audioAlertNotification")) {
                    if (handleAudioAlertNotification(intent)) {
                        return START_STICKY;
                    }

                } else if (extract.containsKey("audioAlertWidget") && intent.getExtras() != null) {

                    // The widget sends a ready MediaDescriptionCompat, so no parsing is needed; it
                    // plays only when it carries a media URI.
                    html = (MediaDescriptionCompat) IntentCompat.getParcelableExtra(intent, "audioAlertWidget", MediaDescriptionCompat.class);

                    if (html != null && html.getMediaUri() != null) {
                        mediaSessionCallback.addAndPlay(html);
                        return START_STICKY;
                    }
                    SupportDiagnostics.logSentryWarning("alert widget has no uri");
                }

            } catch (RuntimeException e) {
                // Runtime failures from any handler, including exceptions the parsers rethrow, are
                // logged and the call falls through to leave the foreground.
                SupportDiagnostics.logThrowable(e);
            }
        }

        // No playback started, so the foreground entered above is undone and its notification
        // removed.
        if (startedForeground) {
            stopForeground(true);
        }

        // START_NOT_STICKY keeps Android from recreating the service for a request that played
        // nothing.
        return START_NOT_STICKY;
    }


    /**
     * Checks run in a fixed order and the first failing one returns false after logging its
     * reason; in pager mode the stored message volume alone decides and the later checks are
     * skipped.
     */
    public static boolean isAutoPlayAllowed(AudioPlaybackService context) {
        // Read up front but used only after the call and settings checks have passed.
        boolean mOverrideVolume = VolumeOverride.isPagerModeEnabled(context);

        if (((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getMode() == AudioManager.MODE_IN_CALL) {
            SupportDiagnostics.logVerbose("[alert sound] AutoPlay disabled because call active");
            return false;
        }

        if (!PreferenceHelper.getPreferences(context).getBoolean("autoPlayback", true)) {
            /* disabled in settings */
            SupportDiagnostics.logVerbose("[alert sound] AutoPlay disabled in App Settings");
            return false;
        }

        // messageVolume defaults to -1, so an unset value or 0 gives false, while for example 5
        // gives true without looking at notifications, stream volume or ringer mode.
        if (mOverrideVolume) {
            /* handle volume override */
            int local = PreferenceHelper.getPreferences(context).getInt("messageVolume", -1);
            SupportDiagnostics.logVerbose("[alert sound] KEY_MESSAGE_OVERRIDE_VOLUME messageVolume: " + local);
            if (local <= 0) {
                SupportDiagnostics.logVerbose("[alert sound] AutoPlay volume override message volume 0");
                return false;
            } else {
                SupportDiagnostics.logVerbose("[alert sound] AutoPlay volume override message volume not 0");
                return true;
            }
        }

        /* allow user to deny us from the default OS settings */
        if (!VolumeOverride.isNotificationsAllowed(context)) {
            SupportDiagnostics.logVerbose("[alert sound] AutoPlay disabled because of notification settings");
            return false;
        }

        // When this returns null, the volume, ringer and mute checks are all skipped and autoplay
        // is allowed.
        AudioManager system = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        /* if the playback stream is muted or at its minimum (or in vibrate or silent mode), disable autoplay */
        if (system != null) {
            // Compares against the stream's minimum rather than 0, so a stream resting at its
            // floor counts as muted; for example volume 1 with a minimum of 1 disables autoplay.
            boolean ismute = system.getStreamVolume(PlaybackController.getVolumeStream()) <= ServiceCompatHelper.getMinStreamVolume(system, PlaybackController.getVolumeStream());

            if (ismute) {
                SupportDiagnostics.logVerbose("[alert sound] AutoPlay disabled because volume is 0");
                return false;
            }

            // Only vibrate and silent return false here; normal ringer mode falls through to the
            // mute check.
            switch (system.getRingerMode()) {
                case AudioManager.RINGER_MODE_VIBRATE:
                    SupportDiagnostics.logVerbose("[alert sound] auto play is disabled because ringermode is vibrate");
                    return false;
                case AudioManager.RINGER_MODE_SILENT:
                    SupportDiagnostics.logVerbose("[alert sound] auto play is disabled because ringermode is silent");
                    return false;
            }

            // A stream flagged muted disables autoplay even when the volume comparison above
            // passed.
            if (system.isStreamMute(PlaybackController.getVolumeStream())) {
                SupportDiagnostics.logVerbose("[alert sound] AutoPlay disabled because music audio channel is muted");
                return false;
            }
        }

        return true;
    }
}
