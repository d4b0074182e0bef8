/*
 * Builds and posts the notification for one audio alert described by a MediaDescriptionBundle.
 * buildAudioNotification registers a channel and fills a collapsed and an expanded RemoteViews
 * layout with the title, the description and a play button. While the item's response is active,
 * it also adds three response buttons and schedules an alarm broadcast just after the response
 * expiry. It then picks the tap and delete intents and returns the unposted builder.
 * postAudioNotification posts that builder under the item's notification id, and
 * showFinishedAudioPost sets the "post" extra first, so each repost replaces the earlier
 * notification in place.
 */
package app.media;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.k0;

import app.avatar.AvatarUtils;
import app.diagnostics.SupportDiagnostics;
import app.channels.NotificationChannels;
import app.helpers.AppUtils;

import com.bumptech.glide.c_2;
import com.google.android.gms.internal.measurement.y3_2;
import com.zalsator.meltavan.data.models.Alert;
import com.zalsator.meltavan.services.audio.AudioPlaybackService;
import com.zalsator.meltavan.services.location.ResponderStatusService;
import com.zalsator.meltavan.services.push.JobBroadcastReceiver;
import com.zalsator.meltavan.services.push.UpdateNotificationBroadcastReceiver;
import com.zalsator.meltavan.ui.MainActivity;

import io.sentry.Sentry;

import java.util.concurrent.TimeUnit;

import org.me.edispatchesapp.R;

/**
 * Holds no state; every member is static and works only on the context and item passed in.
 */
public abstract class AudioNotificationFactory {

    /**
     * Has side effects beyond the returned builder: it registers the notification channel and may
     * schedule an alarm. The caller still has to build and notify, as postAudioNotification does.
     */
    public static NotificationCompat.Builder buildAudioNotification(Context context, MediaDescriptionBundle item) {

        int msgType = item.getType();
        Uri fileUri = item.mediaUri;
        long intMsgType = msgType;

        BaseBundle bundle = item.extras;
        // The alert time is in seconds since the epoch, because it is converted with
        // SECONDS.toMillis below. The default 0 means no timestamp is shown.
        long expiry = bundle.getLong("com.zalsator.meltavan.media.alertTime", 0);

        int notificationId = item.getNotificationId();
        // message types 455 and 456 go to the pre-alert channel
        boolean preAlert = intMsgType == 455 || intMsgType == 456;

        NotificationChannel channel;
        if (preAlert) {
            channel = NotificationChannels.createChannel("meltavan_notification_pblast", context.getString(R.string.pblast_channel_name), context.getString(R.string.pblast_channel_summary));
        } else {
            channel = NotificationChannels.createChannel("meltavan_notification_audio", context.getString(R.string.audio_channel_name), context.getString(R.string.audio_channel_summary));
        }

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        // Re-registering an existing channel id is allowed on every call; Android then only
        // updates its name and description and keeps the user's channel settings.
        notificationManager.createNotificationChannel(channel);

        k0 style = new k0();

        // The channel id here must match the one just registered, or on Android 8+ the
        // notification is not shown.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, preAlert ? "meltavan_notification_pblast" : "meltavan_notification_audio");
        builder.setSmallIcon(R.drawable.ic_stat_notify);
        builder.setCategory("transport");
        builder.setStyle(style);

        //region Small Simple View setup
        Intent updateIntent = new Intent(context, UpdateNotificationBroadcastReceiver.class);
        // This one intent is reused for both the expiry alarm and the delete intent, with its
        // action set just before each PendingIntent is made. Because the actions differ, the two
        // PendingIntents stay distinct even though they share a request code.
        updateIntent.putExtra("notification.audioAlert", item.toBundle());
        updateIntent.putExtra("notification.id", item.getNotificationId());

        Intent intent = new Intent(context, AudioPlaybackService.class);
        intent.putExtra("audioAlertNotification", item.toBundle());
        intent.putExtra("notificationId", item.getNotificationId());

        // The notification id is the request code, so each alert gets its own play PendingIntent,
        // and FLAG_UPDATE_CURRENT refreshes the extras when the same id is rebuilt.
        PendingIntent playPendingIntent = PendingIntent.getService(context, item.getNotificationId(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        RemoteViews smallView = new RemoteViews(context.getPackageName(), R.layout.notification_audio_small);
        smallView.setTextViewText(R.id.tv_notif_small_audio_title, item.title);
        smallView.setTextViewText(R.id.tv_notif_small_audio_desc, item.getDescriptionLine());
        int iconColor = AvatarUtils.getColor(context, R.color.headerTextColor);

        // With no media the play button is hidden. With a media error it shows the error icon and
        // gets no click handler, so tapping it does nothing.
        if (fileUri == null) {
            smallView.setViewVisibility(R.id.ib_small_play, View.GONE);
        } else {
            if (bundle.getBoolean("mediaError", false)) {
                smallView.setImageViewBitmap(R.id.ib_small_play, AppUtils.tintedBitmap(R.drawable.ic_error_circle, context, iconColor));
            } else {
                smallView.setImageViewBitmap(R.id.ib_small_play, AppUtils.tintedBitmap(R.drawable.ic_notif_play, context, iconColor));
                smallView.setOnClickPendingIntent(R.id.ib_small_play, playPendingIntent);
            }
            smallView.setViewVisibility(R.id.ib_small_play, View.VISIBLE);
        }

        smallView.setViewVisibility(R.id.ib_small_close, View.GONE);

        String fileName = y3_2.f(fileUri);

        // This decides further down whether a delete intent is attached. It needs c_2.u(fileName)
        // to be false and the response to still be active.
        boolean dismissible = !c_2.u(fileName) && item.isResponseActive();

        // if the alert time is set, enable the default timestamp.
        if (expiry > 0) {
            // For example, an alert time of 90 becomes 90000 ms for the timestamp.
            builder.setWhen(TimeUnit.SECONDS.toMillis(expiry));
            builder.setShowWhen(true);
        } else {
            builder.setShowWhen(false);
        }
        //endregion

        //region Large View layout setup
        RemoteViews largeView = new RemoteViews(context.getPackageName(), R.layout.notification_audio_large);

        // The response row appears only while the response is active. Otherwise it is hidden and
        // no expiry alarm is set.
        if (item.isResponseActive()) {

            // This is the event-link path, taken when c_2.u(fileName) holds or the file is
            // "pre.alert.mp3" in any letter case. All other files get responses keyed by the file
            // name instead.
            if (c_2.u(fileName) || "pre.alert.mp3".equalsIgnoreCase(fileName)) {

                // A boxed Long is used so a missing key stays null. getLong returns 0 for an
                // absent key, which could not be told apart from a real id of 0.
                Long eventLinkId = null;
                if (bundle.containsKey("com.zalsator.meltavan.media.eventLinkId")) {
                    eventLinkId = bundle.getLong("com.zalsator.meltavan.media.eventLinkId");
                }

                if(eventLinkId == null) {
                    largeView.setViewVisibility(R.id.ll_notif_large_audio_response, View.GONE);

                } else {

                    PendingIntent sceneIntent, stationIntent, unableIntent;

                    // With location permission, responses go through ResponderStatusService along
                    // with the response expiry. Without it, they go through JobBroadcastReceiver,
                    // which is given no expiry.
                    if (AppUtils.hasLocationPermission(context)) {
                        long eventExpiry = bundle.getLong("com.zalsator.meltavan.media.responseExpiry", 0);

                        // The scene button carries code 2, station carries 1 and unable carries 3;
                        // the file branch uses the same mapping.
                        sceneIntent = ResponderStatusService.createEventResponseIntent(context, eventLinkId, eventExpiry, 2);
                        stationIntent = ResponderStatusService.createEventResponseIntent(context, eventLinkId, eventExpiry, 1);
                        unableIntent = ResponderStatusService.createEventResponseIntent(context, eventLinkId, eventExpiry, 3);

                    } else {
                        sceneIntent = JobBroadcastReceiver.createEventLinkResponseIntent(context, eventLinkId, 2);
                        stationIntent = JobBroadcastReceiver.createEventLinkResponseIntent(context, eventLinkId, 1);
                        unableIntent = JobBroadcastReceiver.createEventLinkResponseIntent(context, eventLinkId, 3);
                    }

                    largeView.setOnClickPendingIntent(R.id.bt_notif_audio_scene, sceneIntent);
                    largeView.setOnClickPendingIntent(R.id.bt_notif_audio_station, stationIntent);
                    largeView.setOnClickPendingIntent(R.id.bt_notif_audio_unable, unableIntent);
                    largeView.setViewVisibility(R.id.ll_notif_large_audio_response, View.VISIBLE);

                    int pendingIntentFlags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;

                    int node = item.getNotificationId();
                    long responseExpiry = bundle.getLong("com.zalsator.meltavan.media.responseExpiry", 0);
                    AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

                    updateIntent.setAction("com.zalsator.meltavan.services.push.notification.UPDATE");
                    // Because this PendingIntent is equal each time the same id is rebuilt,
                    // AlarmManager cancels the earlier alarm and keeps only the latest one.
                    PendingIntent pi = PendingIntent.getBroadcast(context, node, updateIntent, pendingIntentFlags);

                    if (am != null) {
                        // The alarm fires one second after the expiry: an expiry of 120 gives
                        // 121000 ms. A missing expiry gives 1000 ms, a time already past, which
                        // AlarmManager delivers right away. set() is inexact on Android 4.4 and
                        // later.
                        am.set(AlarmManager.RTC_WAKEUP, TimeUnit.SECONDS.toMillis(responseExpiry + 1), pi);
                    }
                }

            } else {

                PendingIntent sceneIntent, stationIntent, unableIntent;

                if (AppUtils.hasLocationPermission(context)) {
                    // The file name passed here identifies the alert, in place of an event-link
                    // id.
                    sceneIntent = ResponderStatusService.createFileResponseIntent(2, context, fileName);
                    stationIntent = ResponderStatusService.createFileResponseIntent(1, context, fileName);
                    unableIntent = ResponderStatusService.createFileResponseIntent(3, context, fileName);
                } else {
                    sceneIntent = JobBroadcastReceiver.createAudioResponseIntent(2, context, fileName);
                    stationIntent = JobBroadcastReceiver.createAudioResponseIntent(1, context, fileName);
                    unableIntent = JobBroadcastReceiver.createAudioResponseIntent(3, context, fileName);
                }

                largeView.setOnClickPendingIntent(R.id.bt_notif_audio_scene, sceneIntent);
                largeView.setOnClickPendingIntent(R.id.bt_notif_audio_station, stationIntent);
                largeView.setOnClickPendingIntent(R.id.bt_notif_audio_unable, unableIntent);
                largeView.setViewVisibility(R.id.ll_notif_large_audio_response, View.VISIBLE);

                int pendingIntentFlags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;

                int node = item.getNotificationId();
                long responseExpiry = bundle.getLong("com.zalsator.meltavan.media.responseExpiry", 0);
                AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

                updateIntent.setAction("com.zalsator.meltavan.services.push.notification.UPDATE");
                PendingIntent pi = PendingIntent.getBroadcast(context, node, updateIntent, pendingIntentFlags);

                if (am != null) {
                    am.set(AlarmManager.RTC_WAKEUP, TimeUnit.SECONDS.toMillis(responseExpiry + 1), pi);
                }
            }

        } else {
            // Hiding the row also leaves its buttons without click handlers.
            largeView.setViewVisibility(R.id.ll_notif_large_audio_response, View.GONE);
        }

        largeView.setTextViewText(R.id.tv_notif_large_audio_title, item.title);
        // The expanded view shows the full description, while the collapsed view uses
        // getDescriptionLine().
        largeView.setTextViewText(R.id.tv_notif_large_audio_desc, item.description);

        String relativeTime = item.getFormattedAlertTime();

        // When c_2.u(relativeTime) holds, the time view is hidden instead of showing empty text.
        if (!c_2.u(relativeTime)) {
            largeView.setTextViewText(R.id.tv_notif_large_audio_time, relativeTime);
            largeView.setViewVisibility(R.id.tv_notif_large_audio_time, View.VISIBLE);
        } else {
            largeView.setViewVisibility(R.id.tv_notif_large_audio_time, View.GONE);
        }

        iconColor = AvatarUtils.getColor(context, R.color.headerTextColor);
        // This applies the same play and error rule as the collapsed layout, so the two views
        // agree.
        if (fileUri != null) {
            if (bundle.getBoolean("mediaError", false)) {
                largeView.setImageViewBitmap(R.id.ib_large_play, AppUtils.tintedBitmap(R.drawable.ic_error_circle, context, iconColor));
            } else {
                largeView.setImageViewBitmap(R.id.ib_large_play, AppUtils.tintedBitmap(R.drawable.ic_notif_play, context, iconColor));
                largeView.setOnClickPendingIntent(R.id.ib_large_play, playPendingIntent);
            }

            largeView.setViewVisibility(R.id.ib_large_play, View.VISIBLE);
        } else {
            largeView.setViewVisibility(R.id.ib_large_play, View.GONE);
        }

        largeView.setViewVisibility(R.id.ib_large_close, View.GONE);
        //endregion

        //region Transfer the view layouts to the notification.
        builder.setCustomContentView(smallView);
        builder.setSmallIcon(R.drawable.ic_stat_notify);
        builder.setCustomBigContentView(largeView);
        //endregion

        //region configure Notification flags
        builder.setAutoCancel(true);
        // Auto-cancel removes the notification when it is tapped. Only-alert-once keeps a repost
        // under the same id, such as from showFinishedAudioPost, from sounding or vibrating again.
        builder.setOnlyAlertOnce(true);

        builder.setSubText(y3_2.j(context, item));
        // The value 1 is NotificationCompat.VISIBILITY_PUBLIC, so the full content shows on the
        // lock screen.
        builder.setVisibility(1);
        // Priority only matters before Android 8; from then on, the channel's importance governs.
        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        //endregion

        //region Set up the DeleteIntent piece.
        if (dismissible) {
            // The action switches to CANCEL after the UPDATE alarm was created, so swiping the
            // notification away sends a broadcast separate from the expiry one.
            updateIntent.setAction("com.zalsator.meltavan.services.push.notification.CANCEL");
            builder.setDeleteIntent(PendingIntent.getBroadcast(context, item.getNotificationId(), updateIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        //endregion

        if (intMsgType == 455) {
            // Types 455 and 456 take their tap intent from y3_2, keyed by the notification id. All
            // other types open MainActivity.
            builder.setContentIntent(y3_2.b(notificationId, context));
        } else if (intMsgType == 456) {
            builder.setContentIntent(y3_2.c(notificationId, context));
        } else {
            // A positive id opens MainActivity on this audio alert. FLAG_CANCEL_CURRENT drops any
            // older PendingIntent for the id, so the extras are always fresh. Ids of 0 or below
            // share the fixed request code 501 and open the plain main screen.
            if (notificationId > 0) {
                Intent tapIntent = new Intent(context, MainActivity.class);
                tapIntent.putExtra("com.zalsator.meltavan.type", Alert.Type.AUDIO.getValue());
                tapIntent.putExtra("com.zalsator.meltavan.id", notificationId);
                tapIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PendingIntent pi = PendingIntent.getActivity(context, notificationId, tapIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                builder.setContentIntent(pi);
            } else {
                builder.setContentIntent(PendingIntent.getActivity(context, 501, MainActivity.createIntent(context), PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            }
        }

        return builder;
    }

    //region Complete Audio Post
    public static void showFinishedAudioPost(Context context, MediaDescriptionBundle item) {
        // This marks the item as finished and reposts it under the same id, which replaces the
        // visible notification.
        SupportDiagnostics.logVerbose("AudioPlaybackService:showFinishedAudioPostNotification");

        /* Apply the post flag to the item's bundle. */
        item.extras.putBoolean("post", true);

        // The "post" flag stays set in the caller's item after this returns, since the extras are
        // changed in place.
        postAudioNotification(context, item);
    }

    public static void postAudioNotification(Context context, MediaDescriptionBundle item) {
        // Any RuntimeException from building or posting is logged and sent to Sentry instead of
        // thrown, so callers never see it.
        try {
            // Without notification permission, nothing is posted and only a warning is logged.
            if (AppUtils.canPostNotifications(context)) {
                NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
                NotificationCompat.Builder builder = buildAudioNotification(context, item);
                notificationManager.notify(item.getNotificationId(), builder.build());
            } else {
                SupportDiagnostics.logSentryWarning("No permission to post notification for post audio");
            }
        } catch (RuntimeException e) {
            SupportDiagnostics.logThrowable(e);
            Sentry.captureException(e);
        }
    }
    //endregion
}
