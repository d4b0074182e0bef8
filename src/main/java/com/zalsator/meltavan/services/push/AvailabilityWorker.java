/*
 * Queues and runs a background job that sends a recipient's availability choice to the server and
 * then dismisses the notification the choice came from. enqueueAvailability packs three ids into
 * the work input, requires a connected network and hands one request with exponential backoff to
 * f0_2. doWork checks the login state and the recipient id, builds its own HTTP client and
 * DashboardApi, and blocks on the update call. It then shows the outcome as a toast on the main
 * thread and cancels the notification.
 */
package com.zalsator.meltavan.services.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationManagerCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.session.ReauthManager;

import com.zalsator.meltavan.data.models.legacy.EDAvailabilityData;

import app.http.CallAdapterFactory;
import gf.r0_2;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;

import app.util2.f0_2;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import app.maps.Globals;

import app.auth.AuthStore;

import api.ApiClient;
import api.TimeoutInterceptor;
import api.AuthInterceptor;
import api.DashboardApi;
import api.LoggingInterceptor;
import api.ResponseMapper2;
import api.RetryInterceptor;
import api.UserAgentInterceptor;

import okhttp3.OkHttpClient;

import org.me.edispatchesapp.R;

import app.notification.ToastRunnable;

import app.diagnostics.SupportDiagnostics;

public class AvailabilityWorker extends Worker {
    public AvailabilityWorker(Context context, WorkerParameters params) {
        super(context, params);
    }


    /**
     * The three keys must match the ones read back in doWork(); a key changed on one side only leaves
     * the worker without that id.
     */
    public static void enqueueAvailability(Context context, int id, int availabilityId, int notificationId) {
        // Values are boxed ints, so doWork reads them back with getInt; a value of another type
        // under a key would make getInt return its default of 0.
        Map<String, Object> values = new LinkedHashMap<>();
        values.put("com.zalsator.meltavan.services.recipientId", id);
        values.put("com.zalsator.meltavan.services.location.availabilityId", availabilityId);
        values.put("com.zalsator.meltavan.services.notificationId", notificationId);

        Data data = new Data.Builder().putAll(values).build();
        f0_2 workManager = f0_2.r(context);
        // The request stays pending until a connected network is available, so a choice made
        // offline is sent later instead of failing at once.
        Constraints workConstraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
        // The same string is used both as the tag and as the name passed to the enqueue call
        // below.
        // retry with a 10 second backoff
        OneTimeWorkRequest build = new OneTimeWorkRequest.Builder(AvailabilityWorker.class)
                .setInputData(data)
                .setConstraints(workConstraints)
                .addTag("set-availability")
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10000L, TimeUnit.MILLISECONDS)
                .build();
        // With exponential backoff each Result.retry() from doWork roughly doubles the wait from
        // the 10 second base: about 10 s, then 20 s, then 40 s.
        workManager.g("set-availability", build);
    }

    @Override
    public final Result doWork() {

        Context context = getApplicationContext();

        // Logged out and a bad recipient id return the same success result and are only logged; a
        // caught RuntimeException is logged and the work is retried with the configured backoff.
        if (AuthStore.isLoggedIn(context)) {
            // A missing key yields 0; for the recipient that fails the check below, while a 0
            // availability or notification id is passed on unchanged.
            Data data = getInputData();
            int recipientId = data.getInt("com.zalsator.meltavan.services.recipientId", 0);
            int availabilityId = data.getInt("com.zalsator.meltavan.services.location.availabilityId", 0);
            int notificationId = data.getInt("com.zalsator.meltavan.services.notificationId", 0);

            if (recipientId > 0) {
                try{
                    ApiClient globalsHelper = Globals.api;
                    // Handed to AuthInterceptor, so authentication on this client's requests goes
                    // through this manager.
                    ReauthManager reauthManager = new ReauthManager(context, 3);
                    // Timeouts are 10 s to connect and 20 s per read or write, and OkHttp's own
                    // connection-failure retry is off. Application interceptors run in the order
                    // added, so the logging one added next sees each request after the other four.
                    OkHttpClient.Builder x = new OkHttpClient.Builder()
                            .readTimeout(20, TimeUnit.SECONDS)
                            .writeTimeout(20, TimeUnit.SECONDS)
                            .connectTimeout(10, TimeUnit.SECONDS)
                            .retryOnConnectionFailure(false)
                            .addInterceptor(new UserAgentInterceptor())
                            .addInterceptor(new AuthInterceptor(reauthManager))
                            .addInterceptor(new RetryInterceptor())
                            .addInterceptor(new TimeoutInterceptor());
                    x.addInterceptor(new LoggingInterceptor());

                    OkHttpClient okHttpClient = x.build();

                    // Configured with the base URL, the shared converter factory, a call adapter
                    // factory and the client above, then used to create the DashboardApi whose
                    // call follows.
                    r0_2 builder = new r0_2();
                    builder.b("https://service.example");
                    kf.a_2 gsonConverterFactory = ApiClient.converterFactory();
                    builder.c.add(gsonConverterFactory);

                    builder.a(new CallAdapterFactory(1) );
                    builder.d(okHttpClient);
                    DashboardApi api = (DashboardApi)builder.c().b(DashboardApi.class);
                    globalsHelper.getPublicApi();
                    new OkHttpClient.Builder()
                            .readTimeout(360, TimeUnit.SECONDS)
                            .writeTimeout(360, TimeUnit.SECONDS)
                            .connectTimeout(10, TimeUnit.SECONDS)
                            .addInterceptor(new UserAgentInterceptor())
                            .addInterceptor(new RetryInterceptor())
                            .retryOnConnectionFailure(false)
                            .build();

                    EDAvailabilityData availability = new EDAvailabilityData(availabilityId);

                    dd.o_2 handler = api.updateRecipientAvailability(recipientId, availability);

                    // maps the response to a success flag and blocks until it arrives
                    ResponseMapper2 mapper = new ResponseMapper2(7);
                    // A false result is not retried: it shows the failure toast, still cancels the
                    // notification and ends in success. A RuntimeException here, including a
                    // ClassCastException from the Boolean cast, reaches the catch and schedules a
                    // retry.
                    boolean success = ((Boolean) new od.c_2(handler, mapper, 1).g(ud.e_2.c).a()).booleanValue();
                    String msg = success ? context.getString(R.string.availability_sent_successful) : context.getString(R.string.availability_sent_failed);

                    // doWork runs off the main thread, so the toast is posted to the main looper
                    // instead of being shown directly.
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.post(new ToastRunnable(0, context, msg));

                    NotificationManagerCompat ns = NotificationManagerCompat.from(context);
                    // Cancels only a notification posted with no tag under this id; when the id
                    // was missing from the input, that id is 0.
                    ns.cancel(null, notificationId);
                }catch(RuntimeException e){
                    SupportDiagnostics.logThrowable(e);
                    // The notification is left in place until a later attempt gets through.
                    return Result.retry();
                }
            }
            else{
                SupportDiagnostics.logSentryWarning("AvailabilityWorker bad recipient Id");
            }
        }
        return Result.success();
    }
}
