/*
 * A WorkManager worker that carries out one troubleshooting action, chosen by the
 * KEY_TROUBLESHOOTING_TYPE input string. For "register" it refreshes the device registration
 * through ApiRepository and records the time in the regIDSent preference. For "logs" it only logs
 * warnings. For "history" and "settings" it builds a JSON array and passes it to
 * sendTroubleshooting, which Base64-encodes the text, adds the mode and stored sign-in id, and
 * posts it through a DashboardApi built on a dedicated OkHttpClient. buildDeviceInfo supplies the
 * device section of the settings payload.
 */
package com.zalsator.meltavan.services.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import api.ApiClient;
import api.ApiRepository;
import api.AuthInterceptor;
import api.DashboardApi;
import api.TimeoutInterceptor;
import api.LoggingInterceptor;
import api.ResponseMapper2;
import api.RetryInterceptor;
import api.UserAgentInterceptor;

import app.auth.AuthStore;

import com.zalsator.meltavan.data.models.legacy.AndroidTroubleshooting;

import app.maps.Globals;

import app.diagnostics.SupportDiagnostics;

import gf.r0_2;

import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.session.ReauthManager;

import app.maps.internal.ViewUtils;

/**
 * Declares no fields, so nothing carries over between runs; each run reads its input data and
 * builds its own clients, apart from the shared Globals.api reference.
 */
public class TroubleshootingWorker extends Worker {

    public TroubleshootingWorker(@NonNull final Context context,
                                 @NonNull final WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * The result starts as retry, and each branch replaces it only on success, so a branch that
     * misses its success assignment makes WorkManager try again. Only the c_2.u check and the
     * default branch return failure, which ends retries for unknown types.
     */
    @NonNull
    @Override
    public Result doWork() {
        Result result = Result.retry();
        final String type = getInputData().getString("KEY_TROUBLESHOOTING_TYPE");
        if (!com.bumptech.glide.c_2.u(type)) {
            final Context context = getApplicationContext();
            String convertedData;
            final JSONArray ja;
            final JSONObject jo;
            // response starts as true, so a logged-out device skips the API call yet still
            // succeeds: isLoggedIn false → warning logged → response stays true →
            // Result.success().
            boolean response = true;
            switch (type) {
                case "register": {
                    SupportDiagnostics.logDebug(" Performing action defined for 'register'");
                    if (AuthStore.isLoggedIn(context)) {
                        final ApiRepository apiRepository = new ApiRepository(context);
                        try {
                            // The value from a() is cast to Boolean; a RuntimeException here is
                            // logged and counted as false, which leaves regIDSent unchanged and
                            // returns retry.
                            response = (Boolean) apiRepository.updateRegistration(context).a();
                        } catch (RuntimeException ex) {
                            SupportDiagnostics.logThrowable(ex);
                            response = false;
                        }
                        if (response) {
                            SupportDiagnostics.logVerbose("TroubleshootingWorker::registerDeviceWithMobileApi successful");
                            // Epoch milliseconds are written only after a true response, so
                            // regIDSent holds the last confirmed registration.
                            ViewUtils.putLongPreference(context, "regIDSent", System.currentTimeMillis());
                        } else {
                            SupportDiagnostics.logVerbose("TroubleshootingWorker::registerDeviceWithMobileApi updateRegistration did not succeed, not updating regIDSent");
                        }
                    } else {
                        SupportDiagnostics.logSentryWarning("TroubleshootingWorker::registerDeviceWithMobileApi can't register device with server");
                    }
                    if (response) {
                        result = Result.success();
                    }
                    break;
                }
                case "logs": {// for now do nothing
                    SupportDiagnostics.logSentryWarning(" No action defined for 'logs' yet.");
                    SupportDiagnostics.logSentryWarning(" This needs to be considered further");
                    // Succeeding right away keeps a "logs" request from being retried without end.
                    result = Result.success();
                    break;
                }
                case "history": {
                    SupportDiagnostics.logDebug(" Performing action defined for 'history'");
                    // History sends an empty array, the text "[]", which sendTroubleshooting still
                    // encodes and posts.
                    ja = new JSONArray();
                    convertedData = ja.toString();
                    if (sendTroubleshooting(context, convertedData, type)) {
                        result = Result.success();
                    }
                    break;
                }
                case "settings": {
                    SupportDiagnostics.logDebug(" Performing action defined for 'settings'");
                    ja = new JSONArray();
                    jo = new JSONObject();
                    // Entries from these preferences are copied into appSettings after those from
                    // collectPreferencesJson, and JSONObject.put replaces existing keys, so on a
                    // clash these values win.
                    final SharedPreferences sharedPreferences = z1.y_2.a(context);
                    try {
                        // The timestamp goes in first, as a string, so it survives even when later
                        // sections fail.
                        jo.put("timestamp", String.valueOf(System.currentTimeMillis()));
                        // grab network settings
                        try {
                            JSONObject networkObj = new JSONObject();

                            TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                            // Falls back to "Unknown" when there is no TelephonyManager or when
                            // c_2.u rejects the operator name.
                            String carrierStr = "Unknown";
                            if (telManager != null) {
                                carrierStr = telManager.getNetworkOperatorName();
                            }
                            if (com.bumptech.glide.c_2.u(carrierStr)) {
                                carrierStr = "Unknown";
                            }
                            boolean isFast = io.sentry.config.a_2.x(context);
                            boolean isWifi = io.sentry.config.a_2.z(context);
                            String networkType = io.sentry.config.a_2.s(context);
                            String type1;
                            // networkType is never sent itself: e.g. c_2.u(networkType) true and
                            // isWifi true gives "WiFi", and any other combination gives "Unknown".
                            if (com.bumptech.glide.c_2.u(networkType) && isWifi) {
                                type1 = "WiFi";
                            } else {
                                type1 = "Unknown";
                            }

                            networkObj.put("network_carrier", carrierStr);
                            // Both flags are stored as the strings "true" or "false", in line with
                            // the other string values in this payload.
                            networkObj.put("network_fast", Boolean.toString(isFast));
                            networkObj.put("network_type", type1);
                            networkObj.put("network_wifi", Boolean.toString(isWifi));
                            jo.put("networkSettings", networkObj);
                        } catch (RuntimeException ex) {
                            SupportDiagnostics.logSentryWarning(" Unable to get network information: " + com.bumptech.glide.c_2.g(ex));
                        }

                        JSONObject appSettingsObject = ViewUtils.collectPreferencesJson(context);
                        for (final Map.Entry<String, ?> entry : sharedPreferences.getAll().entrySet()) {
                            if (entry != null) {
                                try {
                                    String keyStr = entry.getKey();
                                    // A null key is stored under the literal "null", so two
                                    // entries with null keys would overwrite one another.
                                    if (keyStr == null) {
                                        keyStr = "null";
                                    }
                                    // A null preference value is recorded with this marker instead
                                    // of being left out, so the key still shows up.
                                    String valueStr = "* Not Initialized *";
                                    if (entry.getValue() != null) {
                                        valueStr = entry.getValue().toString();
                                    }
                                    // The key is lower-cased before the lookup: "SigninId" is
                                    // checked as "signinid", so only lower-case entries in
                                    // protectedKeys can match.
                                    if (!AuthStore.protectedKeys.contains(keyStr.toLowerCase())) {
                                        appSettingsObject.put(keyStr, valueStr);
                                    }
                                } catch (RuntimeException ex) {
                                    SupportDiagnostics.logSentryWarning(" Unable to grab specific entry " + com.bumptech.glide.c_2.g(ex));
                                }
                            }
                        }
                        jo.put("appSettings", appSettingsObject);
                    } catch (RuntimeException | JSONException ex) {
                        SupportDiagnostics.logSentryWarning(" Unable to grab app settings information " + com.bumptech.glide.c_2.g(ex));
                    }
                    try {
                        // A separate try keeps the device section independent of failures in the
                        // network and settings sections.
                        JSONObject deviceObject = buildDeviceInfo();
                        jo.put("deviceSettings", deviceObject);
                    } catch (RuntimeException | JSONException ex) {
                        SupportDiagnostics.logSentryWarning(" Unable to grab device settings information " + com.bumptech.glide.c_2.g(ex));
                    }
                    // The array always holds exactly one object, even if some sections were
                    // omitted.
                    ja.put(jo);
                    convertedData = ja.toString();
                    if (sendTroubleshooting(context, convertedData, type)) {
                        result = Result.success();
                    }
                    break;
                }
                default:
                    result = Result.failure();
            }
        } else {
            result = Result.failure();
        }
        return result;
    }

    /**
     * Returns false only when the UTF-8 encoding step throws. RuntimeExceptions from the network
     * calls are not caught and pass on to doWork.
     */
    public static boolean sendTroubleshooting(@NonNull final Context context, @NonNull final String convertedData, @NonNull final String type) {
        try {
            // The text is only Base64-encoded from its UTF-8 bytes, with no compression step.
            // Base64.DEFAULT also inserts line breaks into longer output.
            final String base64CompressedData = Base64.encodeToString(convertedData.getBytes("UTF-8"), Base64.DEFAULT);
            final AndroidTroubleshooting troubleshooting = new AndroidTroubleshooting();
            troubleshooting.data = base64CompressedData;
            troubleshooting.mode = type;
            // The sign-in id is read from the secure store and cast to String from a().
            troubleshooting.signin = (String) AuthStore.getSecureValue(context, "signinId").a();

            final ApiClient apiClient = Globals.api;
            final ReauthManager reauthManager = new ReauthManager(context, 3);
            final OkHttpClient.Builder builder = new OkHttpClient.Builder();
            final TimeUnit unit = TimeUnit.SECONDS;
            // Read and write time out after 20 s and connect after 10 s. OkHttp's own silent
            // connection retry is turned off, and application interceptors run in the order they
            // are added, beginning with the user agent and auth steps.
            final OkHttpClient.Builder clientBuilder = builder.readTimeout(20L, unit).writeTimeout(20L, unit)
                    .connectTimeout(10L, unit).retryOnConnectionFailure(false).addInterceptor(new UserAgentInterceptor())
                    .addInterceptor(new AuthInterceptor(reauthManager)).addInterceptor(new LoggingInterceptor())
                    .addInterceptor(new RetryInterceptor());
            // Added last, so it runs after the retry interceptor in the chain.
            clientBuilder.addInterceptor(new TimeoutInterceptor());
            final OkHttpClient client = clientBuilder.build();
            final r0_2 retrofitBuilder = new r0_2();
            retrofitBuilder.b("https://api.service.example");
            final kf.a_2 converterFactory = ApiClient.converterFactory();
            retrofitBuilder.c.add(converterFactory);
            retrofitBuilder.a(new app.http.CallAdapterFactory(1));
            retrofitBuilder.d(client);
            final DashboardApi dashApi = (DashboardApi) retrofitBuilder.c().b(DashboardApi.class);
            apiClient.getPublicApi();
            // this client is built but not used
            new OkHttpClient.Builder().readTimeout(360L, unit).writeTimeout(360L, unit).connectTimeout(10L, unit)
                    .addInterceptor(new UserAgentInterceptor()).addInterceptor(new LoggingInterceptor())
                    .retryOnConnectionFailure(false).build();
            final dd.o_2 call = dashApi.updateAndroidTroubleshooting(troubleshooting);
            // The call is mapped to a Boolean through ResponseMapper2 and then read with a(); the
            // result is only logged.
            final boolean success = (Boolean) new od.c_2(call, new ResponseMapper2(18), 1).g(ud.e_2.c).a();
            SupportDiagnostics.logVerbose("update troubleshooting for " + type + " responded " + success);
            // true is returned once the call completes, whatever the mapped flag was, so doWork
            // reports success even when the server answered false.
            return true;
        } catch (UnsupportedEncodingException ex) {
            SupportDiagnostics.logSentryWarning("updateTroubleshooting: " + com.bumptech.glide.c_2.g(ex));
            return false;
        }
    }

    /**
     * Every value comes from android.os.Build. SDK_INT is turned into a string so all values are
     * strings, and dotted keys such as "device_version.release" are flat names, not nested
     * objects. The JSONException in the signature comes from put.
     */
    @NonNull
    public static JSONObject buildDeviceInfo() throws JSONException {
        final JSONObject jo = new JSONObject();
        jo.put("device_board", Build.BOARD);
        jo.put("device_brand", Build.BRAND);
        jo.put("device_device", Build.DEVICE);
        jo.put("device_display", Build.DISPLAY);
        jo.put("device_fingerprint", Build.FINGERPRINT);
        jo.put("device_hardware", Build.HARDWARE);
        jo.put("device_manufacturer", Build.MANUFACTURER);
        jo.put("device_model", Build.MODEL);
        jo.put("device_product", Build.PRODUCT);
        jo.put("device_serial", Build.SERIAL);
        jo.put("device_tags", Build.TAGS);
        jo.put("device_type", Build.TYPE);
        jo.put("device_version.codename", Build.VERSION.CODENAME);
        jo.put("device_version.incremental", Build.VERSION.INCREMENTAL);
        jo.put("device_version.release", Build.VERSION.RELEASE);
        jo.put("device_version.sdk_int", String.valueOf(Build.VERSION.SDK_INT));
        return jo;
    }

}
