/*
 * Packs several asynchronous steps into one class: a mode plus three Object slots are filled by
 * one of four constructors, and each entry point casts the slots to the types it needs. apply
 * picks its step by mode: building a room event from a matrix event reply, updating the profile,
 * linking an admin account through a newly built HTTP client, changing the email, or recording a
 * username change. The two subscribe methods and then ignore mode and read the slots directly. The
 * constructor used must therefore put the right objects into payload, extra and text for whichever
 * entry point will run.
 */
package app.meltavan.net;

import http.RetrofitBuilder;
import app.http.CallAdapterFactory;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.lifecycle.f0_2;

import account.AccountViewModel;
import account.ProfileFieldSetter;
import accounts.ChangeUsernameViewModel;
import app.alert.BaseAlertFragment;
import app.alert.CadAlertOtherViewModel;
import appcore.AppContainer;
import app.auth.AuthStore;
import app.data.DependencyRepository;
import app.emitters.Emitter;
import app.settings.ChoiceValue;
import fcm.BroadcastProcessor;
import fcm.StoredToken;
import app.maps.Globals;
import app.login.ContextTask;
import app.rx.CallbackObserver;
import app.operators.MappedOperator;
import app.rx.MappingOperator;
import app.rx.SubscribeOnOperator;
import app.maps.internal.ViewUtils;
import app.cache.schema.AlertGeocodeUpdate;
import app.cache.schema.CadAlertDao;
import app.cache.schema.ChatService;
import app.session.ReauthManager;
import tokens.TokenStore;
import app.alerts.MapUtils;

import com.google.android.gms.maps.model.LatLng;
import com.google.common.util.concurrent.w_2;
import com.google.firebase.messaging.FirebaseMessaging;
import com.zalsator.meltavan.clients.HttpException;
import com.zalsator.meltavan.clients.matrix.data.EventResponse;
import com.zalsator.meltavan.clients.matrix.data.LocationParams;
import com.zalsator.meltavan.data.database.CacheDatabase_Impl;
import com.zalsator.meltavan.data.models.CadAlert;
import com.zalsator.meltavan.data.models.CadAlertMinimal;
import com.zalsator.meltavan.data.models.LegacyResponder;
import com.zalsator.meltavan.data.models.Responder;
import com.zalsator.meltavan.data.models.legacy.EDApiResponse;
import com.zalsator.meltavan.data.models.legacy.EDChangeUsernameResponse;
import com.zalsator.meltavan.data.models.legacy.EDLinkAdmin;
import com.zalsator.meltavan.data.models.legacy.EDUpdateProfile;
import com.zalsator.meltavan.data.models.legacy.EDUserAuth;
import com.zalsator.meltavan.ui.account.ChangeEmailFragment;

import app.async.Call2;
import app.rx.core.Source;
import app.async.ResultCallback;

import app.api.ApiResponse;

import functions.ActionCallback;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import api.TimeoutInterceptor;
import api.ApiClient;
import api.DashboardApi;
import api.LoggingInterceptor;
import api.ResponseMapper;
import api.RetryInterceptor;
import api.AuthInterceptor;
import api.UserAgentInterceptor;

import okhttp3.OkHttpClient;

import com.google.android.gms.tasks.Task;
import tasks.TaskContinuation;

import app.rx.Schedulers;

public final class MultiStepCallback implements ActionCallback, TaskContinuation, ResultCallback, Source {
    /**
     * Selects the apply branch: 0 to 3 each have their own case, and any other value takes the
     * username-change branch.
     */
    public final int mode;
    public final Object payload;
    public final Object extra;
    public final Object text;

    @Override
    public void subscribe(app.emitters.CancellableEmitter callback) {
        BaseAlertFragment fragment = (BaseAlertFragment) this.payload;
        String signinIdText = (String) this.text;
        List responders = (List) this.extra;
        try {
            Context context = fragment.getContext();
            // A detached fragment or a missing context emits nothing, but the emitter is still
            // completed below.
            if (!fragment.isDetached() && context != null) {
                Integer statusId = null;
                Integer signinId = null;
                // A non-numeric sign-in id, e.g. "abc", leaves signinId null, so the responder
                // search is skipped and the stream only completes.
                try {
                    signinId = Integer.parseInt(signinIdText);
                } catch (NumberFormatException e) {
                    // not a numeric sign-in id
                }
                if (signinId != null) {
                    Iterator iterator = responders.iterator();
                    while (iterator.hasNext()) {
                        Responder responder = (LegacyResponder) iterator.next();
                        // The first responder whose signinId equals the parsed value wins; a
                        // responder with a null signinId never matches.
                        if (signinId.equals(responder.signinId)) {
                            statusId = responder.responseStatusId;
                            break;
                        }
                    }
                    // Only a status that differs from the one the fragment already holds is
                    // emitted; e.g. a current 2 and a found 2 emit nothing.
                    if (statusId != null && !statusId.equals(fragment.currentStatusId) && !callback.isDisposed()) {
                        callback.onNext(statusId);
                    }
                }
            }
            if (!callback.isDisposed()) {
                callback.onComplete();
            }
        } catch (RuntimeException e) {
            // When tryOnError returns false the emitter did not take the error, and only then is
            // the exception passed to the call below.
            if (!callback.tryOnError(e)) {
                io.sentry.config.a_2.E(e);
            }
        }
    }

    /**
     * The constructors differ only in which slot each argument lands in; e.g. this one puts obj in
     * payload and obj2 in extra, while the next one puts its first argument in text.
     */
    public MultiStepCallback(int i, Object obj, Object obj2, String str) {
        this.mode = i;
        this.payload = obj;
        this.text = str;
        this.extra = obj2;
    }

    public MultiStepCallback(Object obj, Object obj2, Object obj3, int i) {
        this.mode = i;
        this.text = obj;
        this.payload = obj2;
        this.extra = obj3;
    }

    /**
     * Here the two strings go into text and payload, which cases 0 and 1 of apply read as Strings.
     */
    public MultiStepCallback(int i, Object obj, String str, String str2) {
        this.mode = i;
        this.extra = obj;
        this.text = str;
        this.payload = str2;
    }

    public MultiStepCallback(Object obj, Context context, String str, int i) {
        this.mode = i;
        this.payload = obj;
        this.extra = context;
        this.text = str;
    }

    @Override
    public void subscribe(CallbackObserver callbackObserver) {
        CadAlertOtherViewModel cadAlertsViewModel = (CadAlertOtherViewModel) this.text;
        Context context = (Context) this.payload;
        CadAlertMinimal cadAlertMinimal = (CadAlert) this.extra;
        boolean stored;
        // Disposal is checked before geocoding, after it, and before reporting, so a disposed
        // observer gets no write and no result.
        if (!callbackObserver.isDisposed()) {
            LatLng latLng = MapUtils.geocodeAddress(context, cadAlertMinimal.getGeocodeAddress());
            if (!callbackObserver.isDisposed() && latLng != null) {
                DependencyRepository repository = cadAlertsViewModel.alertRepo;
                int id = cadAlertMinimal.id;
                double latitude = latLng.q;
                double longitude = latLng.r;
                String geocodeAddress = cadAlertMinimal.getGeocodeAddress();
                // The coordinates and the address they came from are written for this alert's id
                // in one AlertGeocodeUpdate.
                com.google.android.gms.internal.measurement.w3_2.z((CacheDatabase_Impl) ((CadAlertDao) repository.dao).database, false, true,
                        new AlertGeocodeUpdate(latitude, longitude, geocodeAddress, id, 1));
                stored = true;
            } else {
                stored = false;
            }
        } else {
            stored = false;
        }
        // stored is true only when geocoding returned coordinates and they were written; a missing
        // location or an early disposal reports false.
        if (!callbackObserver.isDisposed()) {
            callbackObserver.trySuccess(stored);
        }
    }

    @Override
    public Object apply(Object obj) {
        int i = this.mode;
        Object obj2 = this.text;
        Object obj3 = this.extra;
        Object obj4 = this.payload;
        switch (i) {
            // Case 0 requires a successful reply whose body has an event id: a null body, or an
            // event id rejected by the check, throws "empty body", while a non-success status
            // throws HttpException. The id, text, payload and location then form the room event.
            case 0:
                String str = (String) obj2;
                String str2 = (String) obj4;
                LocationParams locationParams = (LocationParams) obj3;
                ApiResponse apiResponse = (ApiResponse) obj;
                if (apiResponse.raw.isSuccessful()) {
                    EventResponse eventResponse = (EventResponse) apiResponse.body;
                    if (eventResponse == null || com.bumptech.glide.c_2.u(eventResponse.event_id)) {
                        throw new RuntimeException("empty body");
                    }
                    return ChatService.createRoomEvent(eventResponse.event_id, str, str2, locationParams);
                }
                throw new HttpException(apiResponse);
            // Case 1 sends an EDUpdateProfile built from the argument, text and payload in that
            // order. It maps the reply with ResponseMapper kind 19 and subscribes on the
            // background scheduler.
            case 1:
                AccountViewModel accountViewModel = (AccountViewModel) obj3;
                String firstValue = (String) obj2;
                String secondValue = (String) obj4;
                String thirdValue = (String) obj;
                Call2<ApiResponse<EDApiResponse>> updateProfile = accountViewModel.repository.authApi
                        .updateProfile(new EDUpdateProfile(thirdValue, firstValue, secondValue));
                ResponseMapper profileMapper = new ResponseMapper(19);
                return new MappedOperator(updateProfile, profileMapper, 1).subscribeOn(Schedulers.BACKGROUND);
            // Case 2 builds a client with 20-second read and write and 10-second connect timeouts,
            // no automatic retry on connection failure, and the user agent, auth, retry and
            // timeout interceptors. It creates a DashboardApi on that client and links an admin
            // with EDLinkAdmin(argument, text, payload).
            case 2:
                Context context = (Context) obj3;
                String str3 = (String) obj2;
                String str4 = (String) obj4;
                String str5 = (String) obj;
                ReauthManager reauthManager = new ReauthManager(context, 3);
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                TimeUnit timeUnit = TimeUnit.SECONDS;
                OkHttpClient.Builder clientBuilder = builder.readTimeout(20L, timeUnit).writeTimeout(20L, timeUnit)
                        .connectTimeout(10L, timeUnit).retryOnConnectionFailure(false)
                        .addInterceptor(new UserAgentInterceptor()).addInterceptor(new AuthInterceptor(reauthManager))
                        .addInterceptor(new RetryInterceptor()).addInterceptor(new TimeoutInterceptor());
                // Added last, LoggingInterceptor sees each request after the earlier interceptors
                // have changed it.
                clientBuilder.addInterceptor(new LoggingInterceptor());
                OkHttpClient client = clientBuilder.build();
                RetrofitBuilder retrofitBuilder = new RetrofitBuilder();
                retrofitBuilder.baseUrl("https://api.example");
                kf.a_2 converterFactory = ApiClient.converterFactory();
                retrofitBuilder.converterFactories.add(converterFactory);
                retrofitBuilder.addCallAdapterFactory(new CallAdapterFactory(1));
                retrofitBuilder.client(client);
                DashboardApi dashboardApi = (DashboardApi) retrofitBuilder.build().create(DashboardApi.class);
                new OkHttpClient.Builder().readTimeout(360L, timeUnit).writeTimeout(360L, timeUnit)
                        .connectTimeout(10L, timeUnit).addInterceptor(new UserAgentInterceptor())
                        .addInterceptor(new RetryInterceptor()).retryOnConnectionFailure(false).build();
                Call2<ApiResponse<EDUserAuth>> linkAdmin = dashboardApi.linkAdmin(new EDLinkAdmin(str5, str3, str4));
                ResponseMapper responseMapper = new ResponseMapper(1);
                // getClass() throws NullPointerException if the API returned no call, before any
                // operator wraps it.
                linkAdmin.getClass();
                SubscribeOnOperator subscribed = new MappedOperator(linkAdmin, responseMapper, 1)
                        .subscribeOn(Schedulers.BACKGROUND);
                // The background result is then passed through ContextTask kind 21 with the same
                // context.
                ContextTask contextMapper = new ContextTask(context, 21);
                return new MappingOperator(subscribed, contextMapper, 1);
            // A true flag updates the email field, and on success the view model takes the new
            // email (ProfileFieldSetter kind 0). False emits false without calling the server.
            case 3:
                ChangeEmailFragment fragment = (ChangeEmailFragment) obj4;
                Context fragmentContext = (Context) obj3;
                String email = (String) obj2;
                dd.o_2 result;
                // Unboxing the argument throws NullPointerException if it is null rather than a
                // Boolean.
                if ((Boolean) obj) {
                    AccountViewModel viewModel = fragment.profileViewModel;
                    MappedOperator emailUpdate = viewModel.updateProfileField(fragmentContext, "email", email);
                    ProfileFieldSetter step = new ProfileFieldSetter(viewModel, email, 0);
                    result = new od.b_2(emailUpdate, step, 1);
                } else {
                    result = Call2.just(Boolean.FALSE);
                }
                return result;
            // Any other mode handles a username-change reply. On success the new username is saved
            // in preferences and returned. On failure the server error goes to the password,
            // new-username or confirm-username field LiveData, or to emailLoading as the general
            // error, and an empty string is returned.
            default:
                ChangeUsernameViewModel changeViewModel = (ChangeUsernameViewModel) obj4;
                Context viewModelContext = (Context) obj3;
                String username = (String) obj2;
                EDChangeUsernameResponse response = (EDChangeUsernameResponse) obj;
                f0_2 generalError = changeViewModel.emailLoading;
                if (response.isSuccessful()) {
                    ApiClient values = Globals.api;
                    ViewUtils.putStringPreference(viewModelContext, "username", username);
                } else {
                    if (response.hasError()) {
                        if (response.isPasswordError()) {
                            changeViewModel.emailResult.i(new ChoiceValue(response.getError()));
                        } else if (response.isNewUsernameError()) {
                            changeViewModel.emailError.i(new ChoiceValue(response.getError()));
                        } else if (response.isConfirmUsernameError()) {
                            changeViewModel.emailStatus.i(new ChoiceValue(response.getError()));
                        } else {
                            generalError.i(new ChoiceValue(response.getError()));
                        }
                    } else {
                        // A failure without an error text still shows "Unknown Error" on the
                        // general field.
                        generalError.i(new ChoiceValue("Unknown Error"));
                    }
                    // The empty string returned marks a failed change, in place of the username
                    // that was not saved.
                    username = "";
                }
                return username;
        }
    }

    /**
     * Stores a newly received messaging token under a key built from the subtype and text, encoded
     * with the current time and app version. If it differs from the previously stored token, the
     * default app is told by processing a NEW_TOKEN intent.
     */
    @Override
    public Task then(Object obj) {
        FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.payload;
        String str = (String) this.text;
        StoredToken storedToken = (StoredToken) this.extra;
        String str2 = (String) obj;
        TokenStore store = FirebaseMessaging.d(firebaseMessaging.b);
        String subtype = firebaseMessaging.e();
        String appVersion = firebaseMessaging.h.a();
        // Writing under the store's lock keeps concurrent token writes on the same preferences
        // from interleaving.
        synchronized (store) {
            String encoded = StoredToken.encode(str2, System.currentTimeMillis(), appVersion);
            // If encode returns null nothing is written, but the change check and the returned
            // task still proceed.
            if (encoded != null) {
                SharedPreferences.Editor edit = ((SharedPreferences) store.preferences).edit();
                edit.putString(TokenStore.createKey(subtype, str), encoded);
                edit.commit();
            }
        }
        // A null storedToken counts as a change, so a first token with nothing stored always
        // reaches the NEW_TOKEN step.
        if (storedToken == null || !str2.equals(storedToken.token)) {
            AppContainer app = firebaseMessaging.a;
            app.checkAlive();
            // Only the app named "[DEFAULT]" receives the intent; for any other app the token is
            // only stored.
            if ("[DEFAULT]".equals(app.name)) {
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    app.checkAlive();
                    Log.d("FirebaseMessaging", "Invoking onNewToken for app: " + app.name);
                }
                Intent intent = new Intent("com.google.firebase.messaging.NEW_TOKEN");
                intent.putExtra("token", str2);
                new BroadcastProcessor(firebaseMessaging.b).process(intent);
            }
        }
        return w_2.i(str2);
    }
}
