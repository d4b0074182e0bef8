/*
 * Posts one of three kinds of notification, chosen by kind. Kind 0 merges an incoming priority
 * message into its cached copy and posts it as an audio notification. Kind 1 builds collapsed and
 * expanded views for a priority text message, stores the merged message, and posts it. Every other
 * kind fetches full CAD alert details from the server, geocodes the address when coordinates are
 * absent, saves the alert, may refresh the widget, and then calls showCadNotification, which
 * callers can also use directly. The payload is cast by kind, so each kind must be paired with its
 * payload type.
 */
package app.notification;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.lifecycle.c1;

import com.bumptech.glide.c_2;
import com.google.android.gms.internal.measurement.w3_2;
import com.google.android.gms.maps.model.LatLng;
import com.zalsator.meltavan.data.database.CacheDatabase;
import com.zalsator.meltavan.data.models.CadAlert;
import com.zalsator.meltavan.data.models.CadAlertMinimal;
import com.zalsator.meltavan.data.models.PriorityMessage;
import com.zalsator.meltavan.services.location.ResponderStatusService;
import com.zalsator.meltavan.services.push.JobBroadcastReceiver;
import com.zalsator.meltavan.services.push.UpdateNotificationBroadcastReceiver;
import com.zalsator.meltavan.ui.MainActivity;
import com.zalsator.meltavan.widget.CadAlertWidgetProvider;

import androidx.room.RoomDatabase;

import app.http.CallAdapterFactory;
import http.RetrofitBuilder;

import app.helpers.AppUtils;

import io.sentry.Sentry;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.time.DateTimeException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.concurrent.TimeUnit;

import app.alerts.Clock;
import app.alerts.MapUtils;

import api.ApiClient;
import api.AuthInterceptor;
import api.DashboardApi;
import api.LoggingInterceptor;
import api.TimeoutInterceptor;
import api.ResponseMapper;
import api.RetryInterceptor;
import api.UserAgentInterceptor;


import okhttp3.OkHttpClient;

import org.me.edispatchesapp.R;

import app.cache.schema.CadAlertDao;
import app.cache.schema.EntityLoader;
import app.cache.schema.DetectorFtsDao;

import app.dispatch2.SortableItem;

import app.session.ReauthManager;

import app.rx.ZipOperator;

import app.rx.Schedulers;

import app.mainthread.MainScheduler;

import app.media.AudioNotificationFactory;
import app.media.MediaDescriptionBundle;

import app.channels.NotificationChannels;

import app.diagnostics.SupportDiagnostics;

import app.maps.Globals;
import app.maps.StaticMapView;

import app.maps.internal.ViewUtils;

import timeutil.DisplayTimes;

/**
 * The work runs in execute. The fields are fixed at construction and never reassigned.
 */
public final class PushNotificationTask extends QueuedAction {

    /**
     * Cast in execute to PriorityMessage for kinds 0 and 1 and to CadAlertMinimal otherwise. A
     * mismatched pairing throws ClassCastException.
     */
    public final SortableItem payload;
    /**
     * Replaces the default title whenever c_2.u(tag) is false. It is also carried as the
     * notification.title extra on CAD update intents.
     */
    public final String tag;
    public final int kind;

    public PushNotificationTask(SortableItem payload, String tag, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.tag = tag;
    }

    /**
     * Posts the CAD notification under alert.id, so posting the same alert again replaces the
     * earlier notification instead of adding one. missing selects the tap target: true opens the
     * plain main screen, false opens this alert.
     */
    public static void showCadNotification(Context context, CadAlert alert, String tag, boolean missing) {
        RemoteViews notifSmall = new RemoteViews(context.getPackageName(), R.layout.notification_small);
        notifSmall.setTextViewText(R.id.tv_notif_small_title, c_2.u(tag) ? alert.getTitle(context) : tag);
        String message = alert.getNotificationDescription(context);
        String timestamp = alert.displayTime;
        String timezone = alert.displayTimeZone;
        String shortTime = null;
        try {
            // Only text in the form "2024-05-01 13:45:00" parses. Any other text, a missing time or
            // an unknown zone leaves shortTime null, and the line is built without a time.
            shortTime = DisplayTimes.formatCompact(LocalDateTime.parse(timestamp, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")), timezone);
        } catch (DateTimeException | NullPointerException exception) {
            // ignored
        }
        notifSmall.setTextViewText(R.id.tv_notif_small_descr, c_2.b(message, shortTime, " • "));

        RemoteViews notifLarge = new RemoteViews(context.getPackageName(), R.layout.notification_cad_large);
        notifLarge.setTextViewText(R.id.tv_notif_cad_large_org, alert.getOrg());
        String nature = alert.getNature();
        notifLarge.setTextViewText(R.id.tv_notif_cad_large_nature, c_2.u(nature) ? context.getString(R.string.title_nature_unknown) : nature);
        notifLarge.setTextViewText(R.id.tv_notif_cad_large_location, alert.getBigNotificationAddress());
        String timeText = alert.displayTime;
        String timeZone = alert.displayTimeZone;
        String detailedTime = null;
        try {
            // Same pattern as the collapsed view. A failure leaves the time view empty.
            detailedTime = DisplayTimes.formatDetailed(LocalDateTime.parse(timeText, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")), timeZone);
        } catch (DateTimeException | NullPointerException exception) {
            // ignored
        }
        notifLarge.setTextViewText(R.id.tv_notif_cad_large_time, detailedTime);

        int serviceId = alert.id;
        Long expires = alert.expires;
        // This one flag gates the response buttons, the expiry alarm and the delete intent
        // together.
        boolean allowResponse = alert.isResponseEnabled() && alert.isActive();
        Bitmap bitmap = null;
        // A static map is drawn only when the alert has coordinates and Play services are present.
        // blockingGet holds the calling thread until the image is ready or fails.
        if (alert.hasLatLng() && ViewUtils.isPlayServicesAvailable(context)) {
            try {
                bitmap = (Bitmap) new StaticMapView(
                        context,
                        alert.getLocation(),
                        15.0f,
                        600,
                        120,
                        AppUtils.getBitmapDescriptor(R.drawable.marker_scene, context)
                ).subscribeOn(MainScheduler.get()).blockingGet();
            } catch (RuntimeException e) {
                bitmap = null;
            }
        }
        if (bitmap != null) {
            notifLarge.setImageViewBitmap(R.id.iv_notif_cad_map, bitmap);
            notifLarge.setViewVisibility(R.id.iv_notif_cad_map, View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the empty map takes no space in the expanded layout.
            notifLarge.setViewVisibility(R.id.iv_notif_cad_map, View.GONE);
        }

        // One intent serves both the expiry alarm (UPDATE action) and the delete intent (CANCEL
        // action). Intents differing in action are distinct PendingIntents even with the same
        // request code.
        Intent updateIntent = new Intent(context, UpdateNotificationBroadcastReceiver.class);
        updateIntent.putExtra("notification.cadAlert.id", alert.id)
                .putExtra("notification.id", alert.id)
                .putExtra("notification.title", tag);

        if (allowResponse) {
            // Both branches use the same codes: 2 for scene, 1 for station, 3 for unable, matching
            // the three buttons.
            if (app.helpers.AppUtils.hasLocationPermission(context)) {
                // These go to ResponderStatusService
                notifLarge.setOnClickPendingIntent(R.id.bt_notif_cad_scene, ResponderStatusService.buildCadStatusIntent(alert.id, context, 2));
                notifLarge.setOnClickPendingIntent(R.id.bt_notif_cad_station, ResponderStatusService.buildCadStatusIntent(alert.id, context, 1));
                notifLarge.setOnClickPendingIntent(R.id.bt_notif_cad_unable, ResponderStatusService.buildCadStatusIntent(alert.id, context, 3));
            } else {
                // These go to JobBroadcastReceiver
                notifLarge.setOnClickPendingIntent(R.id.bt_notif_cad_scene, JobBroadcastReceiver.createCadResponseIntent(alert.id, context, 2));
                notifLarge.setOnClickPendingIntent(R.id.bt_notif_cad_station, JobBroadcastReceiver.createCadResponseIntent(alert.id, context, 1));
                notifLarge.setOnClickPendingIntent(R.id.bt_notif_cad_unable, JobBroadcastReceiver.createCadResponseIntent(alert.id, context, 3));
            }
            notifLarge.setViewVisibility(R.id.ll_notif_large_cad_response, View.VISIBLE);

            // SET UP AN ALARM THAT WILL UPDATE THE NOTIFICATION
            long expiresAt = expires;
            AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            updateIntent.setAction("com.zalsator.meltavan.services.push.notification.UPDATE");
            // The request code is the alert id, and FLAG_UPDATE_CURRENT refreshes extras on an
            // existing matching PendingIntent. Setting an alarm with an equal PendingIntent
            // replaces the earlier alarm for that alert.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, serviceId, updateIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            SupportDiagnostics.logVerbose("UpdateNotificationWorker updating cad notification at: " + SupportDiagnostics.formatTimestamp(expires));
            // expires is in seconds. For expires = 1000 the alarm fires at 1001000 ms, one second
            // after expiry, and RTC_WAKEUP wakes the device for it.
            if (alarmMgr != null) alarmMgr.set(AlarmManager.RTC_WAKEUP, TimeUnit.SECONDS.toMillis(expiresAt + 1), pendingIntent);
        } else {
            notifLarge.setViewVisibility(R.id.ll_notif_large_cad_response, View.GONE);
        }

        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        // Re-creating a channel with an existing id only updates its name and description. The
        // user's settings for the channel are kept, so this can run on every post.
        manager.createNotificationChannel(NotificationChannels.createChannel("meltavan_notification_cad",
                context.getString(R.string.cad_channel_name), context.getString(R.string.cad_channel_summary)));
        PendingIntent pendingIntent;
        // FLAG_CANCEL_CURRENT drops any earlier PendingIntent with this request code, so the tap
        // always carries the newest intent.
        if (missing) {
            pendingIntent = PendingIntent.getActivity(context, alert.id, MainActivity.createIntent(context), PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(context, alert.id, MainActivity.createCadAlertIntent(context, alert), PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "meltavan_notification_cad");
        builder.setSmallIcon(R.drawable.ic_stat_notify);
        // setOnlyAlertOnce keeps reposts for the same id, such as those from the expiry alarm,
        // from sounding again.
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setContentIntent(pendingIntent)
                .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                .setCustomContentView(notifSmall)
                .setCustomBigContentView(notifLarge)
                .setContentTitle(context.getText(R.string.title_cad_alert))
                .setOnlyAlertOnce(true)
                .setPriority(NotificationCompat.PRIORITY_MAX);
        Long time = alert.time;
        // alert.time is in seconds. A null or non-positive value leaves the builder's default
        // timestamp and hides it.
        if (time != null && time > 0) {
            builder.setWhen(TimeUnit.SECONDS.toMillis(alert.time));
            builder.setShowWhen(true);
        }
        // Fires the CANCEL broadcast when the user dismisses a notification that still offers
        // responses.
        if (allowResponse) {
            int id = alert.id;
            updateIntent.setAction("com.zalsator.meltavan.services.push.notification.CANCEL");
            builder.setDeleteIntent(PendingIntent.getBroadcast(context, id, updateIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        Notification notification = builder.build();
        try {
            // Without notification permission nothing is posted and only a warning is logged. A
            // runtime failure in notify is logged and reported, not propagated.
            if (app.helpers.AppUtils.hasNotificationPermission(context)) {
                manager.notify(alert.id, notification);
            } else {
                SupportDiagnostics.logSentryWarning("No permission to post cad notification");
            }
        } catch (RuntimeException e) {
            SupportDiagnostics.logThrowable(e);
            Sentry.captureException(e);
        }
    }

    /**
     * The switch runs on the calling thread. The CAD branch blocks on network and geocoding, so
     * execute must not run where blocking is disallowed.
     */
    @Override
    public final void execute(Context context) {
        switch (kind) {
            case 0:
                // Check cache.
                DetectorFtsDao detectorFtsDao = CacheDatabase.getDatabase(context.getApplicationContext()).getDetectorFtsDao();
                PriorityMessage priorityMessage = (PriorityMessage) payload;
                // Whatever w3_2.z returns for an EntityLoader keyed by this message id is treated
                // as the cached copy. Null means none.
                PriorityMessage cachedData = (PriorityMessage) w3_2.z((RoomDatabase) detectorFtsDao.database, true, false, new EntityLoader(priorityMessage.id, 16));
                // Only url, sender names and time come from the incoming payload; every other
                // cached field is kept. Without a cached copy, the payload is used as it is.
                if (cachedData != null) {
                    cachedData.url = priorityMessage.url;
                    cachedData.senderFirstName = priorityMessage.senderFirstName;
                    cachedData.senderLastName = priorityMessage.senderLastName;
                    cachedData.time = priorityMessage.time;
                    priorityMessage = cachedData;
                }
                w3_2.z((RoomDatabase) detectorFtsDao.database, false, true, new c1(20, detectorFtsDao, priorityMessage));
                // The description comes from the merged message, so merged fields show in the
                // audio notification. The "post" extra is set to true in its extras.
                MediaDescriptionBundle description = new MediaDescriptionBundle(priorityMessage.toMediaItem(context).getDescription());
                if (!c_2.u(tag)) description.title = tag;
                description.extras.putBoolean("post", true);
                AudioNotificationFactory.postAudioNotification(context, description);
                break;
            case 1:
                // Show small notification.
                PriorityMessage message = (PriorityMessage) payload;
                RemoteViews notifSmall = new RemoteViews(context.getPackageName(), R.layout.notification_small);
                notifSmall.setTextViewText(R.id.tv_notif_small_title, c_2.u(tag) ? message.getTitle(context) : tag);
                // SimpleDateFormat uses the device's default locale and time zone. message.time is
                // in seconds, so time = 90 is formatted from 90000 ms.
                Format format = new SimpleDateFormat("MMM d HH:mm");
                notifSmall.setTextViewText(R.id.tv_notif_small_descr, c_2.b(format.format(TimeUnit.SECONDS.toMillis(message.time)), message.text, " • "));
                // Show large notification.
                RemoteViews notifLarge = new RemoteViews(context.getPackageName(), R.layout.notification_large);
                notifLarge.setTextViewText(R.id.tv_notif_large_title, message.getDisplayName());
                notifLarge.setTextViewText(R.id.tv_notif_large_descr, message.text);
                notifLarge.setTextViewText(R.id.tv_notif_large_time, Clock.format(message.time, "MMM dd, yyyy - HH:mm:ss"));
                NotificationManagerCompat manager = NotificationManagerCompat.from(context);
                manager.createNotificationChannel(NotificationChannels.createChannel("meltavan_notification_ptext",
                        context.getString(R.string.ptext_channel_name), context.getString(R.string.ptext_channel_summary)));
                // The message id serves as both the PendingIntent request code and the
                // notification id, so each message has its own notification and tap target.
                int messageId = message.id;
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("com.zalsator.meltavan.message.id", messageId);
                intent.putExtra("com.zalsator.meltavan.message.type", 1);
                // NEW_TASK is required to start an activity from a non-activity context. CLEAR_TOP
                // reuses an existing MainActivity in the task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "meltavan_notification_ptext");
                builder.setSmallIcon(R.drawable.ic_stat_notify);
                builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                        .setContentIntent(PendingIntent.getActivity(context, messageId, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                        .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                        .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                        .setCustomContentView(notifSmall)
                        .setCustomBigContentView(notifLarge)
                        .setContentTitle(context.getText(R.string.title_ptext))
                        .setPriority(NotificationCompat.PRIORITY_MAX);
                // Unlike the CAD notification, this one is removed when tapped.
                builder.setAutoCancel(true);
                if (message.time > 0) {
                    builder.setWhen(TimeUnit.SECONDS.toMillis(message.time));
                    builder.setShowWhen(true);
                }
                // Cache the message and post the notification.
                DetectorFtsDao dao = CacheDatabase.getDatabase(context.getApplicationContext()).getDetectorFtsDao();
                PriorityMessage cached = (PriorityMessage) w3_2.z((RoomDatabase) dao.database, true, false, new EntityLoader(message.id, 16));
                // This merge copies text where kind 0 copies url. Both copy the sender names and
                // the time.
                if (cached != null) {
                    cached.text = message.text;
                    cached.senderFirstName = message.senderFirstName;
                    cached.senderLastName = message.senderLastName;
                    cached.time = message.time;
                } else {
                    cached = message;
                }
                w3_2.z((RoomDatabase) dao.database, false, true, new c1(20, dao, cached));
                try {
                    if (app.helpers.AppUtils.hasNotificationPermission(context)) {
                        manager.notify(message.id, builder.build());
                    } else {
                        SupportDiagnostics.logSentryWarning("No permission to post ptext notification");
                    }
                } catch (RuntimeException e) {
                    SupportDiagnostics.logThrowable(e);
                    Sentry.captureException(e);
                }
                break;
            default:
                // Reached for any kind other than 0 and 1. It starts from the minimal alert fields
                // and adds server details if they arrive.
                CadAlertMinimal alert = (CadAlertMinimal) payload;
                CadAlert localAlert = new CadAlert(alert);
                CadAlertDao cadAlertDao = CacheDatabase.getDatabase(context).getPoiTypeDao();
                // Grab alert details and save to cache.
                boolean missing = true;
                try {
                    ApiClient apiClients = Globals.api;
                    ReauthManager reauthManager = new ReauthManager(context, 3);
                    TimeUnit unit = TimeUnit.SECONDS;
                    // Timeouts are 20 s for read and write and 10 s for connect, with OkHttp's own
                    // connection retry off. Application interceptors run in the order they are
                    // added.
                    OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder().readTimeout(20L, unit).writeTimeout(20L, unit)
                            .connectTimeout(10L, unit).retryOnConnectionFailure(false).addInterceptor(new UserAgentInterceptor())
                            .addInterceptor(new AuthInterceptor(reauthManager)).addInterceptor(new LoggingInterceptor())
                            .addInterceptor(new RetryInterceptor());
                    clientBuilder.addInterceptor(new TimeoutInterceptor());
                    OkHttpClient client = clientBuilder.build();
                    RetrofitBuilder serviceBuilder = new RetrofitBuilder();
                    serviceBuilder.baseUrl("https://api.alerts.example");
                    kf.a_2 converterFactory = ApiClient.converterFactory();
                    serviceBuilder.converterFactories.add(converterFactory);
                    serviceBuilder.addCallAdapterFactory(new CallAdapterFactory(1));
                    serviceBuilder.client(client);
                    DashboardApi api = (DashboardApi) serviceBuilder.build().create(DashboardApi.class);
                    apiClients.getPublicApi();
                    new OkHttpClient.Builder().readTimeout(360L, unit).writeTimeout(360L, unit)
                            .connectTimeout(10L, unit).addInterceptor(new UserAgentInterceptor()).addInterceptor(new LoggingInterceptor())
                            .retryOnConnectionFailure(false).build();
                    // The alert id is sent as a decimal string. The call runs on the io scheduler
                    // while this thread waits for the result.
                    CadAlert response = (CadAlert) new ZipOperator(api.getCadAlertDetails(Integer.toString(alert.id)), new ResponseMapper(4), 1)
                            .subscribeOn(Schedulers.io).blockingGet();
                    if (response != null) {
                        localAlert.updateFromServer(response);
                        missing = false;
                    }
                } catch (RuntimeException e) {
                    SupportDiagnostics.logThrowable(e);
                }
                // Geocoding runs only when no coordinates exist after the fetch. A null result
                // leaves the geocoded fields unchanged, and the map is then skipped.
                if (!localAlert.hasLatLng()) {
                    String geocodeAddress = localAlert.getGeocodeAddress();
                    if (!c_2.u(geocodeAddress)) {
                        final LatLng latLng = MapUtils.geocodeAddress(context, geocodeAddress);
                        if (latLng != null) {
                            localAlert.geocodedLatitude = latLng.latitude;
                            localAlert.geocodedLongitude = latLng.longitude;
                            localAlert.geocodedAddress = geocodeAddress;
                        }
                    }
                }
                // The alert is saved whether or not the fetch succeeded, so the cache always holds
                // at least the minimal fields.
                cadAlertDao.save(localAlert);
                // Trigger widget update.
                if (io.sentry.config.a_2.v(context)) {
                    CadAlertWidgetProvider.showAlert(context, localAlert);
                }
                // Post the CAD alert notification.
                showCadNotification(context, localAlert, tag, missing);
                break;
        }
    }
}
