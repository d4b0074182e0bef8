/*
 * Runs one queued alert action, with the branch chosen by an integer type. Type 0 treats the
 * payload as an AudioAlert. It may resolve the alert against the server, then hands its JSON to
 * AudioPlaybackService as a foreground start. Type 1 builds and posts an availability notification
 * with three response buttons. Any other type treats the payload as a PreAlert and sends its JSON
 * to the same service. Each branch casts the payload for its type, so the caller must pair every
 * type with the matching payload class.
 */
package app.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import androidx.core.app.d0_2;
import androidx.core.app.i1_2;
import androidx.core.app.k0;

import api.ApiClient;
import api.AuthInterceptor;
import api.DashboardApi;
import api.LoggingInterceptor;
import api.TimeoutInterceptor;
import api.ResponseMapper;
import api.RetryInterceptor;
import api.UserAgentInterceptor;

import app.alerts.Clock;
import app.async.Call2;
import app.cache.schema.AlertCallbackHelper;
import app.channels.NotificationChannels;
import app.diagnostics.SupportDiagnostics;
import app.maps.Globals;
import app.maps.internal.ViewUtils;
import app.helpers.AppUtils;
import app.api.ApiResponse;
import app.http.CallAdapterFactory;
import http.RetrofitBuilder;
import app.operators.MappedOperator;
import app.rx.MappingOperator;
import app.rx.PeekOperator;
import app.rx.SubscribeOnOperator;
import app.rx.Schedulers;
import app.session.ReauthManager;

import com.zalsator.meltavan.data.database.CacheDatabase;
import com.zalsator.meltavan.data.models.AudioAlert;
import com.zalsator.meltavan.data.models.AvailabilityAlert;
import com.zalsator.meltavan.data.models.PreAlert;
import com.zalsator.meltavan.data.models.legacy.EDAudioAlert;
import com.zalsator.meltavan.services.audio.AudioPlaybackService;
import com.zalsator.meltavan.services.push.JobBroadcastReceiver;
import com.zalsator.meltavan.ui.MainActivity;
import com.zalsator.meltavan.widget.AudioAlertWidgetProvider;

import io.sentry.c4_2;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.me.edispatchesapp.R;

public final class AlertAction extends QueuedAction {
    /**
     * Fixed at construction and read only by execute: 0 means audio alert, 1 means availability
     * notification, and any other value means pre-alert.
     */
    public final int type;
    public final Object payload;

    /**
     * The payload comes first and the type second, the reverse of the field order.
     */
    public AlertAction(Object payload, int type) {
        this.type = type;
        this.payload = payload;
    }

    @Override
    public final void execute(Context context) {
        switch (type) {
            case 0:
                try {
                    // loadAudioAlert casts the payload outside its own try. A mismatched payload
                    // therefore throws ClassCastException, which lands in the catch below, and no
                    // service is started.
                    final AudioAlert alert = loadAudioAlert(context);
                    // Refreshing the widget depends on this check of the context, but playback
                    // starts whether or not the check passes.
                    if (io.sentry.config.a_2.u(context)) {
                        AudioAlertWidgetProvider.sendUpdatedBroadcast(context, alert);
                    }
                    // The JSON is built from whatever loadAudioAlert returned: either the
                    // server-resolved alert, or the original payload when the lookup was skipped
                    // or failed.
                    final String json = alert.toJson();
                    final Intent intent = new Intent(context, AudioPlaybackService.class);
                    intent.putExtra("audioAlert", json);
                    ViewUtils.startForegroundIntent(context, intent);
                } catch (RuntimeException e) {
                    SupportDiagnostics.logThrowable(e);
                }
                break;

            case 1:
                // This branch has no catch of its own, so a ClassCastException from a mismatched
                // payload propagates to whoever called execute.
                sendAvailabilityNotification(context, (AvailabilityAlert) payload);
                break;

            // Reached for every type other than 0 and 1, for example 2 or -1.
            default:
                try {
                    final Intent intent = new Intent(context, AudioPlaybackService.class);
                    intent.putExtra("preAlert", ((PreAlert) payload).toJson());
                    ViewUtils.startForegroundIntent(context, intent);
                } catch (RuntimeException e) {
                    SupportDiagnostics.logThrowable(e);
                }
                break;
        }
    }

    private void sendAvailabilityNotification(Context context, AvailabilityAlert alert) {
        // One value serves as both the notification id and the timestamp in every button intent. A
        // later prompt posted with the same value replaces the earlier notification.
        final int now = (int) Clock.currentTime();
        String title = alert.title;
        // If c_2.u holds for the alert's title, the string resource is used instead. The message
        // text is set as given in both layouts.
        if (com.bumptech.glide.c_2.u(title)) {
            title = context.getString(R.string.title_availability_notification);
        }
        // The compact layout shows only title and details. The expanded layout built next adds the
        // three response buttons.
        final RemoteViews primary = new RemoteViews(context.getPackageName(), R.layout.notification_availability_small);
        primary.setTextViewText(R.id.tv_notif_small_avail_title, title);
        primary.setTextViewText(R.id.tv_notif_small_avail_details, alert.message);
        final RemoteViews secondary = new RemoteViews(context.getPackageName(), R.layout.notification_availability_large);
        secondary.setTextViewText(R.id.tv_notif_large_avail_title, title);
        secondary.setTextViewText(R.id.tv_notif_large_avail_details, alert.message);
        // All three buttons target the same recipient and timestamp and differ only in the
        // response code: 2 for maybe, 1 for available, 3 for unavailable.
        secondary.setOnClickPendingIntent(R.id.bt_notif_maybe, JobBroadcastReceiver.createAvailabilityIntent(context, alert.recipientId, 2, now));
        secondary.setOnClickPendingIntent(R.id.bt_notif_available, JobBroadcastReceiver.createAvailabilityIntent(context, alert.recipientId, 1, now));
        secondary.setOnClickPendingIntent(R.id.bt_notif_unavailable, JobBroadcastReceiver.createAvailabilityIntent(context, alert.recipientId, 3, now));

        final i1_2 notificationManager = new i1_2(context);
        // The channel is created before the builder names it below. Both places must use the same
        // channel id string, or the notification targets a channel this code never creates.
        notificationManager.a(NotificationChannels.createChannel("meltavan_notification_availability", context.getString(R.string.availability_channel_name), context.getString(R.string.availability_channel_summary)));
        final Intent contentIntent = new Intent(context, MainActivity.class);
        // Tapping the notification body opens MainActivity with an extra asking it to open the
        // drawer.
        contentIntent.putExtra("com.zalsator.meltavan.main.openDrawer", true);
        contentIntent.setFlags(335544320);
        final PendingIntent contentPendingIntent = PendingIntent.getActivity(context, 0, contentIntent, 335544320);
        final d0_2 builder = new d0_2(context, "meltavan_notification_availability");

        builder.A.icon = R.drawable.ic_stat_notify;
        builder.g = contentPendingIntent;
        builder.r = "msg";
        builder.f(new k0());
        builder.m = d0_2.c(context.getString(R.string.title_availability));
        builder.v = primary;
        builder.w = secondary;
        builder.j = 2;
        builder.d(16, true);

        try {
            // Without the permission nothing is posted, and only a warning is recorded.
            if (AppUtils.hasNotificationPermission(context)) {
                notificationManager.b(now, builder.b());
            } else {
                SupportDiagnostics.logSentryWarning("No permission to post availability notification");
            }
        } catch (RuntimeException exception) {
            // Posting failures are logged and passed to c4_2.a, and they never propagate to
            // execute.
            SupportDiagnostics.logThrowable(exception);
            c4_2.a(exception);
        }
    }

    /**
     * Returns the payload unchanged unless its filename matches the pattern below and the server
     * lookup succeeds. On success it returns the lookup result after the save callback has seen
     * it. For example, "alert_D1234.wav" contains D followed by four digits, so it is looked up.
     * "D12.wav" has only two digits, so it is returned as is. Blank filenames, as judged by c_2.u,
     * are reported through c4_2.a and also returned as is.
     */
    public AudioAlert loadAudioAlert(Context context) {
        final CacheDatabase database;
        AlertCallbackHelper alertCallbackHelper;
        final AudioAlert audioAlert;
        final String audioFilename;
        // The database and push DAO are fetched before any filename check, so early returns still
        // open the database.
        database = CacheDatabase.getDatabase(context.getApplicationContext());
        alertCallbackHelper = database.getPushDao();
        audioAlert = (AudioAlert) payload;
        audioFilename = audioAlert.getAudioFilename();
        if (com.bumptech.glide.c_2.u(audioFilename)) {
            String errorMsg = "blank alert filename: " + audioAlert;
            RuntimeException runtimeException = new RuntimeException(errorMsg);
            c4_2.a(runtimeException);
            return audioAlert;
        }
        // Only filenames matching this pattern are resolved against the server
        if (!audioFilename.matches(".*D[0-9]{3,7}.*")) {
            SupportDiagnostics.logVerbose("regex doesnt match real audio alert: ".concat(audioFilename));
            return audioAlert;
        }
        try {
            SupportDiagnostics.logVerbose("regex matches real audio alert");
            final ApiClient api;
            final OkHttpClient okHttpClient;
            final DashboardApi dashboardApi;
            api = Globals.api;
            final ReauthManager reauthManager;
            final AuthInterceptor authInterceptor;
            reauthManager = new ReauthManager(context, 3);
            authInterceptor = new AuthInterceptor(reauthManager);

            // This client serves only this lookup. It uses 20-second read and write timeouts, a
            // 10-second connect timeout, and OkHttp's connection-failure retry switched off.
            // Interceptors run in the order added: user agent, auth, retry, timeout, then logging.
            final OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .readTimeout(20L, TimeUnit.SECONDS)
                    .writeTimeout(20L, TimeUnit.SECONDS)
                    .connectTimeout(10L, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(false)
                    .addInterceptor(new UserAgentInterceptor())
                    .addInterceptor(authInterceptor)
                    .addInterceptor(new RetryInterceptor())
                    .addInterceptor(new TimeoutInterceptor());
            builder.addInterceptor(new LoggingInterceptor());

            okHttpClient = builder.build();

            // The DashboardApi created here sends its calls through the client above, using the
            // shared converter factory and a call adapter factory.
            final RetrofitBuilder restClientBuilder = new RetrofitBuilder();
            restClientBuilder.baseUrl("https://api.alerts-host.example");
            final kf.a_2 converterFactory = ApiClient.converterFactory();
            restClientBuilder.converterFactories.add(converterFactory);
            restClientBuilder.addCallAdapterFactory(new CallAdapterFactory(1));
            restClientBuilder.client(okHttpClient);
            dashboardApi = (DashboardApi) restClientBuilder.build().create(DashboardApi.class);
            api.getPublicApi();
            new OkHttpClient.Builder()
                    .readTimeout(360L, TimeUnit.SECONDS)
                    .writeTimeout(360L, TimeUnit.SECONDS)
                    .connectTimeout(10L, TimeUnit.SECONDS)
                    .addInterceptor(new UserAgentInterceptor())
                    .addInterceptor(new RetryInterceptor())
                    .retryOnConnectionFailure(false)
                    .build();

            // The call is mapped by ResponseMapper and subscribed on the IO scheduler. It then
            // passes through the callback built on the push DAO, and await's result is cast back
            // to AudioAlert.
            final Call2<ApiResponse<EDAudioAlert>> request = dashboardApi.getAudioAlertByFilename(audioFilename);
            final ResponseMapper mapper = new ResponseMapper(2);
            final SubscribeOnOperator subscribed = new MappedOperator(request, mapper, 1)
                    .subscribeOn(Schedulers.ioScheduler);
            final io.sentry.android.core.internal.gestures.c_2 saveCallback =
                    new io.sentry.android.core.internal.gestures.c_2(alertCallbackHelper, 29);
            return (AudioAlert) new PeekOperator(subscribed, saveCallback, 1).await();
        } catch (RuntimeException exception) {
            SupportDiagnostics.logThrowable(exception);
            return audioAlert;
        }
    }
}
