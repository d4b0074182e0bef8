/*
 * Builds the HTTP stack for the backend and exposes one method per server call, each either run at
 * once or wrapped for later subscription. The constructor makes an OkHttp client with 20 s
 * read/write and 10 s connect limits plus a chain of interceptors, and creates the authenticated
 * DashboardApi on it. The public API is taken ready-made from Globals.api. Blocking methods
 * execute the call directly and return the body, or throw HttpException on a non-2xx status and
 * RuntimeException("empty response") when the call failed or gave no usable body. The other
 * methods pair a call with a response mapper in a MappedOperator and add subscribeOn(ud.e_2.c).
 */
package api;

import android.content.Context;

import com.zalsator.meltavan.clients.HttpException;
import com.zalsator.meltavan.data.models.AuthUserArgs;
import com.zalsator.meltavan.data.models.PoisWithFiles;
import com.zalsator.meltavan.data.models.legacy.AvailabilityRecipient;
import com.zalsator.meltavan.data.models.legacy.EDCheckEmail;
import com.zalsator.meltavan.data.models.legacy.EDMapObjects;
import com.zalsator.meltavan.data.models.legacy.EDMapUpdates;
import com.zalsator.meltavan.data.models.legacy.EDPoiProperties;
import com.zalsator.meltavan.data.models.legacy.EDResponderStatus;
import com.zalsator.meltavan.data.models.legacy.RestUserAuth;

import app.auth.AuthStore;
import app.cache.DispatchTask;
import app.cache.TaskAdapter;
import app.diagnostics.SupportDiagnostics;
import app.maps.Globals;
import mappers.ResponseFunction;
import app.async.Call2;
import app.operators.MappedOperator;
import app.rx.SubscribeOnOperator;
import app.session.ReauthManager;

import app.api.ApiResponse;
import app.http.CallAdapterFactory;
import http.RetrofitBuilder;

import java.io.IOException;
import java.util.Objects;

import okhttp3.OkHttpClient;

import static java.util.concurrent.TimeUnit.SECONDS;

public final class ApiRepository {

    /**
     * Read and write timeout, in seconds, for the authenticated client.
     */
    private static final int TIMEOUT = 20;
    /**
     * Connect timeout in seconds, shared by the authenticated client and the long-timeout client.
     */
    private static final int CONNECTIONTIMEOUT = 10;

    /**
     * 360 seconds, six minutes, used as the read and write limit of the long-timeout client.
     */
    private static final int NORMAL_TIMEOUT = 360;

    /**
     * Goes through the client built in the constructor, so every request passes the
     * AuthInterceptor.
     */
    public final DashboardApi authApi;

    /**
     * Obtained from Globals.api rather than built here, so its requests do not use the client
     * configured in this constructor.
     */
    public final MigrationApi publicApi;

    public final Context context;

    private static final String HOST = "https://api.backend.example";

    public ApiRepository(Context context) {
        this.context = context;
        final ReauthManager reauthManager = new ReauthManager(context, 3);
        // Interceptors added with addInterceptor run in the order they are added. Turning off
        // retryOnConnectionFailure stops OkHttp from silently retrying a failed connection on its
        // own.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .readTimeout(TIMEOUT, SECONDS)
                .writeTimeout(TIMEOUT, SECONDS)
                .connectTimeout(CONNECTIONTIMEOUT, SECONDS)
                .retryOnConnectionFailure(false)
                .addInterceptor(new UserAgentInterceptor())
                .addInterceptor(new AuthInterceptor(reauthManager))
                .addInterceptor(new RetryInterceptor())
                .addInterceptor(new TimeoutInterceptor())
                .addInterceptor(new LoggingInterceptor())
                .build();
        RetrofitBuilder authService = new RetrofitBuilder();
        authService.baseUrl(HOST);
        authService.converterFactories.add(ServiceFactory.createConverterFactory());
        authService.addCallAdapterFactory(new CallAdapterFactory(1));
        authService.client(okHttpClient);
        authApi = (DashboardApi) authService.build().create(DashboardApi.class);


        publicApi = Globals.api.getPublicApi();

        // long-timeout client; the instance is not kept
        new LongTimeoutClient(new OkHttpClient.Builder()
                .readTimeout(NORMAL_TIMEOUT, SECONDS)
                .writeTimeout(NORMAL_TIMEOUT, SECONDS)
                .connectTimeout(CONNECTIONTIMEOUT, SECONDS)
                .addInterceptor(new UserAgentInterceptor())
                .addInterceptor(new RetryInterceptor())
                .retryOnConnectionFailure(false)
                .build());
    }

    public final SubscribeOnOperator signIn(final AuthUserArgs args) {
        RestUserAuth signin = new RestUserAuth(args.username, args.password);

        // The username and password travel in the RestUserAuth body, while the mapper also
        // receives this repository and the original args.
        return new MappedOperator(publicApi.authBySignin(signin), new ResponseFunction(25, this, args), 1)
                .subscribeOn(ud.e_2.c);
    }

    /**
     * A thrown IOException is logged and leaves response null, which ends in the final
     * RuntimeException. A 2xx reply whose body is null or reports itself unsuccessful also ends
     * there.
     */
    public final EDPoiProperties getPoiProperties() {
        ApiResponse<EDPoiProperties> response = null;
        try {
            response = authApi.listAllPois().execute();
        } catch (IOException e) {
            SupportDiagnostics.logThrowable(e);
        }
        if (response != null) {
            if (!response.raw.isSuccessful()) throw new HttpException(response);
            if (response.body != null && response.body.isSuccessful()) {
                return response.body;
            }
        }
        throw new RuntimeException("empty response");
    }

    /**
     * Unlike getPoiProperties, an IOException here is not logged, and the body is not checked for
     * isSuccessful before it is converted with toPoisWithFiles.
     */
    public final PoisWithFiles getPoisWithFiles() {
        ApiResponse<EDMapObjects> response = null;
        try {
            response = authApi.fetchAllMapObjects().execute();
        } catch (IOException error) {
            // a failed call ends in the empty-response error below
        }
        if (response != null) {
            if (!response.raw.isSuccessful()) throw new HttpException(response);
            if (response.body != null) {
                return response.body.toPoisWithFiles();
            }
        }
        throw new RuntimeException("empty response");
    }

    public final SubscribeOnOperator getRecipientAvailability(AvailabilityRecipient args) {
        // viewOverride picks the admin summary, keyed by subscriber and subaccount id; otherwise
        // the summary is keyed by recipientId. requireNonNull throws NullPointerException before
        // any call is built if an id the chosen branch needs is null. For example, viewOverride
        // true with subAccountId null fails at once.
        if (args.viewOverride()) {
            return new MappedOperator(authApi.getAdminAvailabilitySummary(
                    Objects.requireNonNull(args.subscriberId),
                    Objects.requireNonNull(args.subAccountId)
            ), new ResponseMapper(17), 1)
                    .subscribeOn(ud.e_2.c);
        } else {
            return new MappedOperator(authApi.getSubaccountRecipientAvailabilitySummary(Objects.requireNonNull(args.recipientId)),
                    new ResponseMapper(18), 1)
                    .subscribeOn(ud.e_2.c);
        }

    }

    public final SubscribeOnOperator getCadAlertDetails(int alertId) {
        // The id is sent in decimal text form, so 42 becomes "42".
        return new MappedOperator(authApi.getCadAlertDetails(Integer.toString(alertId)), new ResponseMapper(4), 1)
                .subscribeOn(ud.e_2.c);
    }

    /**
     * The caller's lastUpdate value is passed straight to getMapDelta. Errors are handled as in
     * getPoisWithFiles.
     */
    public final EDMapUpdates getMapUpdates(long lastUpdate) {
        ApiResponse<EDMapUpdates> response = null;
        try {
            response = authApi.getMapDelta(lastUpdate).execute();
        } catch (IOException error) {
            // a failed call ends in the empty-response error below
        }
        if (response != null) {
            if (!response.raw.isSuccessful()) throw new HttpException(response);
            if (response.body != null) {
                return response.body;
            }
        }
        throw new RuntimeException("empty response");
    }

    public final SubscribeOnOperator getEncryptionKey() {
        return new MappedOperator(publicApi.getRandomKey(), new ResponseMapper(29), 1)
                .subscribeOn(ud.e_2.c);
    }

    public final SubscribeOnOperator getRecipientSettings(int subaccountId, int recipientId) {
        final String recipientIdStr = String.valueOf(recipientId);
        // Only recipientId, in decimal text form, is sent to the server; subaccountId is handed
        // solely to the TaskAdapter.
        return new MappedOperator(authApi.getRecipientSettings(recipientIdStr), new TaskAdapter(subaccountId, 1), 1)
                .subscribeOn(ud.e_2.c);
    }

    public final SubscribeOnOperator getSubscribers() {
        return new MappedOperator(authApi.getSubscribers(), new ResponseMapper(14), 1)
                .subscribeOn(ud.e_2.c);
    }

    public final SubscribeOnOperator getCurrentRecipients() {
        return new MappedOperator(authApi.getCurrentRecipients(), new DispatchTask(28), 1)
                .subscribeOn(ud.e_2.c);
    }

    public final Call2 checkEmail(String email, String pass) {
        // EDCheckEmail takes the password first and the email second.
        EDCheckEmail body = new EDCheckEmail(pass, email);

        return new MappedOperator(publicApi.checkEmail(body), new ResponseMapper(28), 1)
                .subscribeOn(ud.e_2.c);
    }

    public final SubscribeOnOperator getSigninId(Context context) {
        // Starts from the value stored under "signinId" in AuthStore, not from a network call, and
        // hands it with this repository and the context to SigninIdHandler.
        return new MappedOperator(AuthStore.getSecureValue(context, "signinId"), new SigninIdHandler(this, context, 1), 0)
                .subscribeOn(ud.e_2.c);
    }

    /** The signed-in user's profile (EDProfile), fetched for the stored sign-in id. */
    public final SubscribeOnOperator fetchProfile() {
        // Runs once the stored sign-in id arrives and casts it to String for getProfile. A
        // non-String value throws ClassCastException.
        io.reactivex.rxjava3.functions.Function<Object, Object> profile =
                signinId -> new app.rx.ZipOperator(authApi.getProfile((String) signinId), new ResponseMapper(16), 1);
        return new MappedOperator(AuthStore.getSecureValue(context, "signinId"), profile, 0)
                .subscribeOn(ud.e_2.c);
    }

    /** Sends the stored push token for the signed-in user; gives true when the server took it. */
    public final SubscribeOnOperator updateRegistration(Context context) {
        // Chained on getSigninId, so the push-token step only runs after the stored sign-in id has
        // been read.
        return new MappedOperator(getSigninId(context), new PushTokenRegistrar(this, context, 1), 0)
                .subscribeOn(ud.e_2.c);
    }

    public final SubscribeOnOperator respond(int whichStatus, int messageId, String comment) {
        // EDResponderStatus takes the comment first, then the status and the message id.
        final EDResponderStatus status = new EDResponderStatus(comment, whichStatus, messageId);
        return new MappedOperator(authApi.setBasicResponse(status), new ResponseMapper(8), 1)
                .subscribeOn(ud.e_2.c);
    }

}
