/*
 * Plays several unrelated roles chosen by the constructor, with host and value reinterpreted for
 * each. As a single-result observer it maps a success through the host callback and forwards the
 * result or any error to the downstream observer in value. Around a cache database it loads chat
 * users in batch and looks up or soft-deletes chat events; with a counter and a flag it tracks
 * nested blocks; with a Context it lazily names a cache directory. As the audio service's playback
 * listener it mirrors each playback state into the media session, the foreground notification and
 * the home-screen widget.
 */
package app.cache.schema;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.core.app.i1_2;

import blocking.BlockerOwner;

import com.google.android.gms.internal.measurement.b5_2;
import com.google.android.gms.internal.measurement.f4_2;
import com.google.android.gms.internal.measurement.w3_2;
import com.zalsator.meltavan.data.database.CacheDatabase_Impl;
import com.zalsator.meltavan.data.models.ChatRoomEvent;
import com.zalsator.meltavan.data.models.ChatUser;
import com.zalsator.meltavan.services.audio.AudioPlaybackService;
import com.zalsator.meltavan.widget.AudioAlertWidgetProvider;

import app.diagnostics.SupportDiagnostics;

import servicecompat.ServiceCompatHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import app.helpers.AppUtils;

import app.media.AudioNotificationFactory;
import app.media.MediaDescriptionBundle;
import app.media.MediaSessionCallback;
import app.media.PlayQueue;

import registry.Registry;

public final class MediaPlayerListener implements dd.p_2 {
    /**
     * Per role: the mapper, a block flag, a Context, a SizedPool, a registry or the audio service.
     */
    public final Object host;
    /**
     * Per role: the downstream observer, the block counter, the lazily made cache directory, the
     * database, a HashMap or the last playback state seen.
     */
    public Object value;

    public MediaPlayerListener(dd.p_2 value, functions.ActionCallback host) {
        this.host = host;
        this.value = value;
    }

    public MediaPlayerListener(Registry registry) {
        this.value = new HashMap<>();
        this.host = registry;
    }

    public MediaPlayerListener(AudioPlaybackService audioPlaybackService) {
        this.host = audioPlaybackService;
    }

    public MediaPlayerListener(BlockerOwner blockerOwner) {
        this.value = new AtomicInteger(0);
        this.host = new AtomicBoolean(false);
    }

    /**
     * value starts null so getCacheDirectory builds the directory on first use.
     */
    public MediaPlayerListener(Context context) {
        this.host = context;
        this.value = null;
    }

    public MediaPlayerListener(CacheDatabase_Impl database) {
        this.value = database;
        this.host = new SizedPool(5);
    }

    @Override
    public void a(ed.b_2 subscription) {
        ((dd.p_2) this.value).a(subscription);
    }

    /**
     * Fills the values of users, a map keyed by user id, from chat_users; ids missing from the
     * table keep whatever value they already had.
     */
    public void fetchChatUsers(q2.a_2 connection, s.e_2 users) throws Exception {
        s.b_2 keys = (s.b_2) users.keySet();
        s.j backingMap = keys.q;
        // With no keys there is nothing to load, so no statement is prepared.
        if (backingMap.isEmpty()) {
            return;
        }
        // More keys than a single statement may bind.
        if (users.s > 999) {
            f4_2.l(users, false, new androidx.lifecycle.c1(9, this, connection));
            return;
        }
        StringBuilder builder = v.e_2.b("SELECT `id`,`displayName`,`avatarMxcUrl` FROM `chat_users` WHERE `id` IN (");
        // The placeholder list is sized from the key count, so it lines up with the binding loop
        // below.
        com.google.common.util.concurrent.v_2.d(backingMap.s, builder);
        q2.c_2 statement = connection.t0(builder.append(")").toString());
        Iterator iterator = keys.iterator();
        // Bind positions are 1-based and follow the key set's iteration order; for keys "a" and
        // "b" the loop binds "a" at 1 and "b" at 2.
        int index = 1;
        while (true) {
            s.a_2 keyIterator = (s.a_2) iterator;
            if (!keyIterator.hasNext()) {
                break;
            }
            String key = (String) keyIterator.next();
            if (key == null) {
                statement.j(index);
            } else {
                statement.G(index, key);
            }
            index++;
        }
        try {
            // The id column is found by name so each row can be matched back to its map key, while
            // the three fields below are read by their position in the SELECT list.
            int idIndex = b5_2.m(statement, "id");
            // Returning here still closes the statement through the finally block.
            if (idIndex == -1) {
                return;
            }
            while (statement.l0()) {
                String key;
                if (statement.isNull(idIndex)) {
                    key = null;
                } else {
                    key = statement.Y(idIndex);
                }
                // Rows whose id is not a requested key are skipped; put replaces the value of an
                // existing key, so the map's size does not change.
                if (key != null && users.containsKey(key)) {
                    ChatUser user = new ChatUser();
                    if (statement.isNull(0)) {
                        user.id = null;
                    } else {
                        user.id = statement.Y(0);
                    }
                    if (statement.isNull(1)) {
                        user.displayName = null;
                    } else {
                        user.displayName = statement.Y(1);
                    }
                    if (statement.isNull(2)) {
                        user.avatarMxcUrl = null;
                    } else {
                        user.avatarMxcUrl = statement.Y(2);
                    }
                    users.put(key, user);
                }
            }
        } finally {
            statement.close();
        }
    }

    /**
     * Counts one more holder only while the flag is unset; the check and the increment share this
     * object's monitor with unblock, so the two cannot interleave.
     */
    public final boolean tryBlock() {
        synchronized (this) {
            if (!((AtomicBoolean) this.host).get()) {
                ((AtomicInteger) this.value).incrementAndGet();
                return true;
            }
        }
        return false;
    }

    public final File getCacheDirectory() {
        if (((File) this.value) == null) {
            // Only a path object is made here; no directory is created on disk.
            this.value = new File(((Context) this.host).getCacheDir(), "volley");
        }
        return (File) this.value;
    }

    public final ChatRoomEvent findEvent(String str) {
        // Both lookups run a ChatQuery through the same helper with the same flags and differ only
        // in the selector number passed with the string.
        return (ChatRoomEvent) w3_2.z((CacheDatabase_Impl) this.value, true, false, new ChatQuery(str, 6));
    }

    public final ChatRoomEvent findEventByKey(String str) {
        return (ChatRoomEvent) w3_2.z((CacheDatabase_Impl) this.value, true, false, new ChatQuery(str, 4));
    }

    public final void markDeleted(ArrayList arrayList) {
        StringBuilder builder = v.e_2.b("UPDATE chat_events SET isDeleted = 1 WHERE id IN(");
        // The placeholder count comes from the list's length, and the same list goes to the binder
        // with the SQL, so the two stay in step; rows are flagged, not removed.
        com.google.common.util.concurrent.v_2.d(arrayList.size(), builder);
        String sql = builder.append(")").toString();
        w3_2.z((CacheDatabase_Impl) this.value, false, true, new StringArgsBinder(1, sql, arrayList));
    }

    public final void unblock() {
        // Each successful tryBlock needs exactly one matching unblock; one call too many takes the
        // count below zero and throws.
        synchronized (this) {
            ((AtomicInteger) this.value).decrementAndGet();
            if (((AtomicInteger) this.value).get() < 0) {
                throw new IllegalStateException("Unbalanced call to unblock() detected.");
            }
        }
    }

    public final void notifyWidgetPlay(MediaMetadataCompat mediaMetadataCompat) {
        Context context = (AudioPlaybackService) this.host;
        // Nothing is sent when the check fails or there is no metadata; otherwise an explicit
        // broadcast carrying the metadata goes to the widget provider with the show_play action.
        if (io.sentry.config.a_2.u(context) && mediaMetadataCompat != null) {
            Intent intent = new Intent(context, (Class<?>) AudioAlertWidgetProvider.class);
            intent.setAction("com.zalsator.meltavan.widget.audio.show_play");
            intent.putExtra("audioAlertWidget", AudioAlertWidgetProvider.toWidgetData(mediaMetadataCompat));
            context.sendBroadcast(intent);
        }
    }

    @Override // dd.p_2
    public final void onError(Throwable th) {
        ((dd.p_2) this.value).onError(th);
    }

    @Override // dd.p_2
    public final void onSuccess(Object obj) {
        Object apply;
        try {
            apply = ((functions.ActionCallback) this.host).apply(obj);
            Objects.requireNonNull(apply, "The mapper function returned a null value.");
        } catch (Throwable th) {
            // Once rethrowIfFatal returns, the failure goes to onError and the downstream success
            // call is skipped.
            app.maps.internal.ViewUtils.rethrowIfFatal(th);
            onError(th);
            return;
        }
        ((dd.p_2) this.value).onSuccess(apply);
    }

    /**
     * The state is stored and pushed to the media session before branching, so every state reaches
     * the session. 1, 2, 3 and 7 are PlaybackStateCompat's stopped, paused, playing and error; any
     * other value returns after that push.
     */
    public final void onPlaybackStateChanged(PlaybackStateCompat playbackState) {
        this.value = playbackState;
        AudioPlaybackService audioPlaybackService = (AudioPlaybackService) this.host;
        audioPlaybackService.mediaSession.setPlaybackState(playbackState);
        int state = playbackState.getState();
        if (state != 1) {
            if (state != 2) {
                if (state != 3) {
                    if (state == 7) {
                        SupportDiagnostics.logVerbose("MediaPlayerListener onPlaybackStateChanged STATE_ERROR");
                        // On error the alert volume is restored and foreground mode is dropped
                        // before any notification is considered.
                        audioPlaybackService.mediaSessionCallback.restoreVolumeIfAlert();
                        audioPlaybackService.stopForegroundService();
                        MediaSessionCallback mediaSessionCallback = audioPlaybackService.mediaSessionCallback;
                        // An error notification is considered only while a callback exists and is
                        // not closed; otherwise the case is logged as user interaction.
                        if (mediaSessionCallback != null && !mediaSessionCallback.closed) {
                            MediaSessionCompat.QueueItem queueItem = mediaSessionCallback.queue.current;
                            MediaDescriptionCompat description = queueItem != null ? queueItem.getDescription() : null;
                            if (description != null) {
                                MediaDescriptionBundle mediaDescriptionBundle = new MediaDescriptionBundle(description);
                                if (mediaDescriptionBundle.getType() == 453) {
                                    BaseBundle extras = mediaDescriptionBundle.extras;
                                    // The post flag is set before posting, so a repeated error for
                                    // the same queue item does not post a second notification.
                                    if (!extras.getBoolean("post", false)) {
                                        extras.putBoolean("post", true);
                                        extras.putBoolean("mediaError", true);
                                        AudioNotificationFactory.postAudioNotification(audioPlaybackService, mediaDescriptionBundle);
                                        SupportDiagnostics.logVerbose("push audio alert, error notification");
                                    }
                                }
                            }
                        } else {
                            SupportDiagnostics.logVerbose("user interacted, not making post notification");
                        }
                        MediaMetadataCompat mediaMetadataCompat = audioPlaybackService.playbackController.metadata;
                        // The widget is switched to its error action under the same check and
                        // metadata condition that notifyWidgetPlay uses.
                        if (io.sentry.config.a_2.u(audioPlaybackService) && mediaMetadataCompat != null) {
                            Intent intent = new Intent(audioPlaybackService, (Class<?>) AudioAlertWidgetProvider.class);
                            intent.setAction("com.zalsator.meltavan.widget.audio.show_error");
                            intent.putExtra("audioAlertWidget", AudioAlertWidgetProvider.toWidgetData(mediaMetadataCompat));
                            audioPlaybackService.sendBroadcast(intent);
                            return;
                        }
                    }
                    return;
                }
                SupportDiagnostics.logVerbose("MediaPlayerListener onPlaybackStateChanged STATE_PLAYING");
                MediaMetadataCompat mediaMetadataCompat2 = audioPlaybackService.playbackController.metadata;
                if (mediaMetadataCompat2 != null) {
                    Notification notification = audioPlaybackService.notificationHelper.buildNotification(playbackState, mediaMetadataCompat2);
                    // The service is started only once; the flag records this, so later playing
                    // states skip the start and only refresh the foreground notification.
                    if (!audioPlaybackService.foregroundActive) {
                        e0.d_2.b(audioPlaybackService, new Intent(audioPlaybackService, (Class<?>) AudioPlaybackService.class));
                        audioPlaybackService.foregroundActive = true;
                    }
                    // Notification id 72 is shared with the paused and stopped branches, so those
                    // updates replace this same notification rather than adding another.
                    ServiceCompatHelper.startForegroundCompat(audioPlaybackService, 72, notification, 2, new io.sentry.logger.c_2(audioPlaybackService, 4));
                }
                MediaMetadataCompat mediaMetadataCompat3 = audioPlaybackService.playbackController.metadata;
                if (io.sentry.config.a_2.u(audioPlaybackService) && mediaMetadataCompat3 != null) {
                    Intent intent2 = new Intent(audioPlaybackService, (Class<?>) AudioAlertWidgetProvider.class);
                    intent2.setAction("com.zalsator.meltavan.widget.audio.show_pause");
                    intent2.putExtra("audioAlertWidget", AudioAlertWidgetProvider.toWidgetData(mediaMetadataCompat3));
                    audioPlaybackService.sendBroadcast(intent2);
                    return;
                }
                return;
            }
            SupportDiagnostics.logVerbose("MediaPlayerListener onPlaybackStateChanged STATE_PAUSED");
            MediaMetadataCompat mediaMetadataCompat4 = audioPlaybackService.playbackController.metadata;
            if (mediaMetadataCompat4 != null) {
                // Without notification permission the update is skipped with a warning, but the
                // widget is still refreshed below.
                if (AppUtils.hasNotificationPermission(audioPlaybackService)) {
                    Notification notification2 = audioPlaybackService.notificationHelper.buildNotification(playbackState, mediaMetadataCompat4);
                    new i1_2(audioPlaybackService).b(72, notification2);
                } else {
                    SupportDiagnostics.logSentryWarning("No permission to post audio notification for pause");
                }
            }
            notifyWidgetPlay(audioPlaybackService.playbackController.metadata);
            return;
        }
        SupportDiagnostics.logVerbose("MediaPlayerListener onPlaybackStateChanged STATE_STOPPED");
        MediaSessionCallback mediaSessionCallback3 = audioPlaybackService.mediaSessionCallback;
        if (mediaSessionCallback3 != null) {
            PlayQueue queue = mediaSessionCallback3.queue;
            // Foreground mode is kept while anything is left to play: a previous item, pending
            // items or a current one. stopForeground(false) leaves the notification showing, and
            // the update below then replaces it.
            if (queue.previous != null || !queue.queue.isEmpty() || queue.current != null) {
                SupportDiagnostics.logVerbose("updateNotificationForStop foreground not stopped, still have stuff to do");
            } else {
                audioPlaybackService.stopForeground(false);
                audioPlaybackService.foregroundActive = false;
                SupportDiagnostics.logVerbose("updateNotificationForStop stopped foreground, queue empty");
            }
        } else {
            // With no callback there is no queue to check, so foreground mode ends.
            audioPlaybackService.stopForeground(false);
            audioPlaybackService.foregroundActive = false;
            SupportDiagnostics.logVerbose("updateNotificationForStop stopped foreground, queue empty");
        }
        MediaMetadataCompat mediaMetadataCompat5 = audioPlaybackService.playbackController.metadata;
        if (mediaMetadataCompat5 != null) {
            if (AppUtils.hasNotificationPermission(audioPlaybackService)) {
                Notification notification3 = audioPlaybackService.notificationHelper.buildNotification(playbackState, mediaMetadataCompat5);
                new i1_2(audioPlaybackService).b(72, notification3);
            } else {
                SupportDiagnostics.logSentryWarning("No permission to post audio notification for stop");
            }
        }
        notifyWidgetPlay(audioPlaybackService.playbackController.metadata);
    }
}
