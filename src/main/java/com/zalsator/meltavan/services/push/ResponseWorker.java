/*
 * Sends a responder's reply in the background and tells the user the outcome with a toast.
 * enqueueResponse wraps caller-supplied Data into a one-time request that needs a network. doWork
 * reads the signinId and four input keys, and picks exactly one of three server calls by priority:
 * audio filename first, then cadId, then eventLinkId. It then posts a success or failure message.
 * Nothing is sent when the user is not signed in, and doWork ends in Result.success() on every
 * path.
 */
package com.zalsator.meltavan.services.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import api.ApiClient;
import api.ApiRepository;
import api.AuthInterceptor;
import api.DashboardApi;
import api.TimeoutInterceptor;
import api.LoggingInterceptor;
import api.ResponseMapper;
import api.RetryInterceptor;
import api.UserAgentInterceptor;

import app.chat.AudioAlertLoader;

import app.auth.AuthStore;

import com.zalsator.meltavan.data.database.CacheDatabase;
import com.zalsator.meltavan.data.models.legacy.EDAudioAlert;
import com.zalsator.meltavan.data.models.legacy.EDResponderResponse;
import com.zalsator.meltavan.data.models.legacy.EDResponderStatus;

import app.maps.Globals;

import app.diagnostics.SupportDiagnostics;

import app.api.ApiResponse;
import gf.r0_2;

import app.util2.f0_2;

import okhttp3.OkHttpClient;

import org.me.edispatchesapp.R;

import app.cache.schema.AlertCallbackHelper;
import app.cache.schema.CadAlertDao;

import app.session.ReauthManager;

import app.settings.AlertSettingListener;

import app.notification.ToastRunnable;

import java.util.concurrent.TimeUnit;

public class ResponseWorker extends Worker {

    public ResponseWorker(@NonNull final Context context, @NonNull final WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Callers must put the keys that doWork reads into inputData: "ResponseWorker.eventLinkId",
     * "ResponseWorker.statusId", "ResponseWorker.cadId" and "ResponseWorker.audioFilename". The
     * request is tagged with WORK_NAME and also passed under that name to workManager.g; retries
     * wait 10 s and then double.
     */
    public static void enqueueResponse(@NonNull final Context context, @NonNull final Data inputData) {
        final f0_2 workManager = f0_2.r(context);
        final Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED).build();
        final OneTimeWorkRequest oneTimeRequest = new OneTimeWorkRequest.Builder(ResponseWorker.class)
                .setInputData(inputData)
                .setConstraints(constraints)
                .addTag(WORK_NAME)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10000L, TimeUnit.MILLISECONDS).build();
        workManager.g(WORK_NAME, oneTimeRequest);
    }

    @NonNull
    @Override
    public Result doWork() {
        final Context context = getApplicationContext();
        // Without a signed-in user the method skips both the server call and the toast, but still
        // reports success.
        if (AuthStore.isSignedIn(context)) {
            Boolean bool;
            final String signinId = (String) AuthStore.getSecureValue(context, "signinId").a();
            Data inputData = getInputData();
            // Missing ints read as 0, which the checks below treat as absent; for example,
            // eventLinkId 12 with cadId 0 and no audio file takes the last branch.
            int eventLinkId = inputData.getInt("ResponseWorker.eventLinkId", 0);
            int statusId = inputData.getInt("ResponseWorker.statusId", 0);
            int cadAlertId = inputData.getInt("ResponseWorker.cadId", 0);
            String audioFilename = inputData.getString("ResponseWorker.audioFilename");

            // Branch order sets the priority: an audio filename wins even if cadId is also
            // positive, and a positive cadId wins over eventLinkId.
            if (!com.bumptech.glide.c_2.u(audioFilename)) {
                // we have an audio file name, it's an audio alert
                try {
                    AlertCallbackHelper pushDao = CacheDatabase.getDatabase(context).getPushDao();
                    ApiRepository repository = new ApiRepository(context);
                    dd.o_2<ApiResponse<EDAudioAlert>> call = repository.authApi.getAudioAlertByFilename(audioFilename);
                    // The audio alert fetched by filename is mapped by ResponseMapper(2) and then
                    // handed to AudioAlertLoader with the status, repository, push DAO and
                    // signinId; the final value of that chain becomes bool.
                    dd.o_2 mapped = new od.c_2(call, new ResponseMapper(2), 1);
                    pd.j io = ud.e_2.c;
                    od.d_2 subscribed = mapped.g(io);
                    bool = (Boolean) new od.c_2(subscribed, new AudioAlertLoader(statusId, repository, pushDao, signinId), 0)
                            .g(io)
                            .a();
                } catch (Exception e) {
                    SupportDiagnostics.logThrowable(e);
                    // we definitely return result.success() but succeed might be false if something goes wrong
                    bool = Boolean.FALSE;
                }
            } else if (cadAlertId > 0) {
                try {
                    CadAlertDao callerDescriptionDao = CacheDatabase.getDatabase(context).getPoiTypeDao();
                    ApiRepository repository = new ApiRepository(context);
                    dd.o_2 caller = repository.getCadAlertDetails(cadAlertId);
                    // AlertSettingListener receives the CAD alert details together with the
                    // status, signinId and the DAO from getPoiTypeDao; the final value of the
                    // chain is cast to Boolean.
                    bool = (Boolean) new od.c_2(caller, new AlertSettingListener(repository, signinId, statusId, callerDescriptionDao, cadAlertId), 0)
                            .g(ud.e_2.c)
                            .a();
                } catch (Exception e) {
                    SupportDiagnostics.logThrowable(e);
                    // we definitely return result.success() but succeed might be false if something goes wrong
                    bool = Boolean.FALSE;
                }
            } else if (eventLinkId > 0) {
                try {
                    final ApiClient apiClient = Globals.api;
                    final ReauthManager reauthManager = new ReauthManager(context, 3);
                    final OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    final TimeUnit unit = TimeUnit.SECONDS;
                    // Builds a dedicated client with 20 s read and write timeouts, a 10 s connect
                    // timeout and no automatic retry on connection failure. Its interceptors run
                    // in this order: user agent, auth (with a ReauthManager), logging, retry, then
                    // timeout.
                    final OkHttpClient.Builder clientBuilder = builder.readTimeout(20L, unit).writeTimeout(20L, unit)
                            .connectTimeout(10L, unit).retryOnConnectionFailure(false).addInterceptor(new UserAgentInterceptor())
                            .addInterceptor(new AuthInterceptor(reauthManager)).addInterceptor(new LoggingInterceptor())
                            .addInterceptor(new RetryInterceptor());
                    clientBuilder.addInterceptor(new TimeoutInterceptor());
                    final OkHttpClient client = clientBuilder.build();
                    final r0_2 retrofitBuilder = new r0_2();
                    retrofitBuilder.b("https://api.service.example");
                    final kf.a_2 converterFactory = ApiClient.converterFactory();
                    retrofitBuilder.c.add(converterFactory);
                    retrofitBuilder.a(new app.http.CallAdapterFactory(1));
                    retrofitBuilder.d(client);
                    // DashboardApi is created from an r0_2 given the base address, ApiClient's
                    // converter factory, CallAdapterFactory(1) and the client above.
                    final DashboardApi responseApi = (DashboardApi) retrofitBuilder.c().b(DashboardApi.class);
                    apiClient.getPublicApi();
                    // this client is built but not used
                    new OkHttpClient.Builder().readTimeout(360L, unit).writeTimeout(360L, unit)
                            .connectTimeout(10L, unit).addInterceptor(new UserAgentInterceptor()).addInterceptor(new LoggingInterceptor())
                            .retryOnConnectionFailure(false).build();
                    // The reply carries signinId, eventLinkId and statusId; ResponseMapper(8)
                    // turns the response into the Boolean kept in bool.
                    dd.o_2<ApiResponse<EDResponderResponse>> call = responseApi.setBasicResponse(new EDResponderStatus(signinId, eventLinkId, statusId));
                    dd.o_2 mapped = new od.c_2(call, new ResponseMapper(8), 1);
                    pd.j io = ud.e_2.c;
                    bool = (Boolean) mapped.g(io).g(io).a();
                } catch (Exception e) {
                    SupportDiagnostics.logThrowable(e);
                    // we definitely return result.success() but succeed might be false if something goes wrong
                    bool = Boolean.FALSE;
                }
            } else {
                // Reached when no audio filename is given and both ids are 0 or negative, so the
                // toast reports failure.
                SupportDiagnostics.logSentryWarning("ResponseWorker bad input data");
                bool = false;
            }
            // notify & return
            final String message = context.getString(bool ? R.string.response_sent_successful : R.string.response_sent_failed);
            new Handler(Looper.getMainLooper()).post(new ToastRunnable(1, context, message));
        }
        return Result.success();
    }

    private static final String WORK_NAME = "set-response";
}
