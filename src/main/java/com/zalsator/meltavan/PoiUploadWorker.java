/*
 * Runs as a WorkManager worker that sends the signed-in user's pending POI uploads to the POI API
 * and records how each one went. enqueueUpload builds a one-time request that needs a network
 * connection and backs off exponentially. doWork gets the pending list, builds a Retrofit client
 * for the run and posts each upload with a blocking call. On success it adds the new POI to a list
 * and passes the upload's id on through the cache database. On an HTTP failure it stores the
 * status code and the attempt time on the upload.
 */
package com.zalsator.meltavan;

import app.operators.MappedOperator;
import android.content.Context;

import androidx.lifecycle.c1;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;

import api.AuthInterceptor;
import api.DashboardApi;
import api.TimeoutInterceptor;
import api.LoggingInterceptor;
import app.http.CallAdapterFactory;
import api.ResponseMapper;
import api.RetryInterceptor;
import api.UserAgentInterceptor;

import app.auth.AuthStore;

import app.async.Call2;

import com.google.android.gms.internal.measurement.w3_2;
import com.zalsator.meltavan.clients.HttpException;
import com.zalsator.meltavan.data.database.CacheDatabase;
import com.zalsator.meltavan.data.database.CacheDatabase_Impl;
import com.zalsator.meltavan.data.models.PoiUpload;
import com.zalsator.meltavan.data.models.legacy.EDNewPoi;
import com.zalsator.meltavan.data.models.legacy.EDPoiResponse;


import app.diagnostics.SupportDiagnostics;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.maps.Globals;

import okhttp3.OkHttpClient;


import retrofit2.Response;
import retrofit2.Retrofit;

import app.cache.schema.CacheQueryFunction;
import app.cache.schema.EntityLoader;
import app.cache.schema.MessengerIpcClient;

import app.session.ReauthManager;

import app.rx.Schedulers;

import app.alerts.Clock;

import app.coroutines.ListUtils;

public class PoiUploadWorker extends Worker {

    public PoiUploadWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    // Schedule the upload of all pending POI uploads
    public static void enqueueUpload(Context context) {
    	// The work runs only when a network is connected. When a run returns retry, WorkManager
    	// waits 10 000 ms the first time and doubles the delay after that: about 10 s, then 20 s,
    	// then 40 s.
    	app.util2.f0_2.r(context).g("poi-upload", new OneTimeWorkRequest.Builder(PoiUploadWorker.class)
                .setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .addTag("poi-upload")
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10000L, TimeUnit.MILLISECONDS)
                .build());
    }

    @Override public Result doWork() {
        // The result stays success unless the RuntimeException handler below sees a DNS or
        // socket-timeout message. Once it becomes retry, it stays retry while the remaining
        // uploads are still tried.
        Result result = Result.success();
        Context context = getApplicationContext();

        // When the user is signed out, nothing is read or sent, and the run still reports success.
        if (AuthStore.isSignedIn(context)) {
            CacheDatabase database = CacheDatabase.getDatabase(context);
            List<PoiUpload> poisUploads = (List<PoiUpload>) w3_2.z((CacheDatabase_Impl) database.getPoiCategoryDao().db,
                    true, false, new CacheQueryFunction(14));

            if (ListUtils.isNotEmpty(poisUploads)) {
                List uploadedPois = new ArrayList<>();

                ReauthManager reauthenticator = new ReauthManager(context, 3);
                // Interceptors run in the order they are added, so the user-agent interceptor sees
                // each request before the auth, retry, timeout and logging interceptors. OkHttp's
                // own retry on connection failure is turned off.
                OkHttpClient httpClient = new OkHttpClient.Builder()
	                .readTimeout(20, TimeUnit.SECONDS)
	                .writeTimeout(20, TimeUnit.SECONDS)
	                .connectTimeout(10, TimeUnit.SECONDS)
	                .retryOnConnectionFailure(false)
	                .addInterceptor(new UserAgentInterceptor())
	                .addInterceptor(new AuthInterceptor(reauthenticator))
	                .addInterceptor(new RetryInterceptor())
	                .addInterceptor(new TimeoutInterceptor())
	                .addInterceptor(new LoggingInterceptor())
	                .build();
                Retrofit retrofit = new Retrofit.Builder()
	                .baseUrl("https://poi-api.example")
	                .addCallAdapterFactory(new CallAdapterFactory(1))
	                .addConverterFactory(api.ServiceFactory.createConverterFactory())
	                .client(httpClient)
	                .build();
                DashboardApi api = retrofit.create(DashboardApi.class);

                Globals.api.getPublicApi();

                new OkHttpClient.Builder()
	                .readTimeout(360, TimeUnit.SECONDS)
	                .writeTimeout(360, TimeUnit.SECONDS)
	                .connectTimeout(10, TimeUnit.SECONDS)
	                .addInterceptor(new UserAgentInterceptor())
	                .addInterceptor(new RetryInterceptor())
	                .retryOnConnectionFailure(false)
	                .build();

                // Each upload is tried on its own, and every exception is caught inside the loop,
                // so one failed item doesn't stop the rest.
                for (PoiUpload poiUpload : poisUploads) {
	                try {
		                // Makes the IOException handler below legal
		                if (false) {
			                throw (IOException) null;
		                }
		                EDNewPoi poiRequest = new EDNewPoi(poiUpload.getPoi());
		                Call2<app.api.ApiResponse<EDPoiResponse>> call = api.addPoi(poiRequest);
		                // blockingFirst holds this thread until the call emits. That is acceptable
		                // because WorkManager calls doWork off the main thread.
		                EDPoiResponse poiResponse = (EDPoiResponse) new MappedOperator(call, new ResponseMapper(21), 1)
			                .subscribeOn(Schedulers.BACKGROUND)
			                .blockingFirst();
		                // A null response leaves the upload record untouched and keeps it out of
		                // uploadedPois.
		                if (poiResponse != null) {
			                uploadedPois.add(poiRequest.getNewPoi(poiResponse));
			                MessengerIpcClient poiCategoryDao = database.getPoiCategoryDao();
			                w3_2.z((CacheDatabase_Impl) poiCategoryDao.db, false, true,
				                new EntityLoader(poiUpload.id, 12));
		                }
	                } catch (HttpException error) {
		                // This handler has to stay above the RuntimeException handler, because
		                // HttpException is a subclass of RuntimeException. PoiApiException also
		                // lands here.
		                SupportDiagnostics.logThrowable(error);
		                poiUpload.httpCode = error.statusCode;
		                poiUpload.lastAttempted = Clock.now();
		                MessengerIpcClient poiCategoryDao = database.getPoiCategoryDao();
		                w3_2.z((CacheDatabase_Impl) poiCategoryDao.db, false, true,
			                new c1(18, poiCategoryDao, poiUpload));
	                } catch (IOException error) {
		                // IOException subclasses such as ReauthenticationException are only
		                // logged. The upload record and the run's result stay as they are.
		                SupportDiagnostics.logThrowable(error);
	                } catch (RuntimeException error) {
		                String message = error.getMessage();
		                // The match is on message text. A message "java.net.UnknownHostException:
		                // host" sets retry, while a plain NullPointerException is only logged.
		                if (message != null && (message.contains("java.net.UnknownHostException") || message.contains("java.net.SocketTimeoutException"))) {
			                result = Result.retry();
		                }
		                SupportDiagnostics.logThrowable(error);
	                }
                }
                if (ListUtils.isNotEmpty(poisUploads)) {
	                database.getPriorityFtsDao().fetchByIds(uploadedPois);
                }
            }
        }
        return result;
    }
}
