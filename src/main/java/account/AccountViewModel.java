/*
 * Backs account screens with an ApiRepository, a ChatService, the default SharedPreferences and
 * i0_2 result holders. The static logout erases local state in a fixed order: background work, the
 * responder status service, plain and encrypted preferences, the cache database, the messaging
 * token, widgets, and then the cache, files and external directories. Each instance method builds
 * a MappedOperator chain that starts from the stored sign-in id, and unlinkAdmin also reads the
 * stored admin id.
 */
package account;

import app.async.Call2;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.i0_2;

import api.ApiRepository;
import api.ResponseMapper;

import app.auth.AuthStore;
import app.cache.CacheUtils;
import app.cache.schema.ChatService;
import app.meltavan.net.MultiStepCallback;
import app.diagnostics.SupportDiagnostics;
import app.login.ContextTask;
import app.messaging.MessagingRunnable;
import app.operators.MappedOperator;
import app.rx.SubscribeOnOperator;
import app.rx.Schedulers;

import com.google.common.util.concurrent.w_2;
import com.google.firebase.messaging.FirebaseMessaging;
import com.zalsator.meltavan.RegistrationWorker;
import com.zalsator.meltavan.data.database.CacheDatabase;
import com.zalsator.meltavan.data.models.legacy.EDAdminUnlink;
import com.zalsator.meltavan.data.models.legacy.EDUserAuth;
import com.zalsator.meltavan.services.location.ResponderStatusService;
import com.zalsator.meltavan.widget.AudioAlertWidgetProvider;
import com.zalsator.meltavan.widget.CadAlertWidgetProvider;

import concurrency.NamedThreadFactory;

import app.api.ApiResponse;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import app.prefs.DefaultPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import androidx.work.WorkManager;

import androidx.work.impl.WorkManagerImpl;

public class AccountViewModel extends AndroidViewModel {
    public final ApiRepository repository;
    public final i0_2 loginStatus = new i0_2();
    public final i0_2 signinStatus = new i0_2();
    public final SharedPreferences preferences;
    public String pendingEmail;
    public String pendingPassword;
    public final i0_2 adminLinkResult = new i0_2();
    public final i0_2 adminLinkError = new i0_2();
    public final i0_2 unlinkResult = new i0_2();
    public final i0_2 unlinkError = new i0_2();
    public final i0_2 emailStatus = new i0_2();
    public final i0_2 passwordStatus = new i0_2();
    public final i0_2 usernameStatus = new i0_2();
    public final i0_2 deleteStatus = new i0_2();
    public final ChatService client;

    public AccountViewModel(Application application) {
        super(application);
        this.repository = new ApiRepository(application);
        this.client = new ChatService(application, 4);
        this.preferences = application.getSharedPreferences(DefaultPreferences.getName(application), Context.MODE_PRIVATE);
    }

    /**
     * Static, so it needs only a Context. Failures in the encrypted-preferences step and in the
     * token deletion are logged and skipped so the remaining steps still run; the other steps sit
     * outside any try block.
     */
    public static void logout(Context context) {
        // Unique-work names must match the names used when that work was enqueued, or the cancel
        // call cancels nothing.
        RegistrationWorker.cancelRegistrationWork(context);
        WorkManager workController = WorkManagerImpl.getInstance(context);
        workController.cancelUniqueWork("periodic-poi-check");
        workController.cancelUniqueWork("onetime-poi-check");
        WorkManagerImpl.getInstance(context).cancelUniqueWork("poi-upload");
        Intent intent = new Intent(context, ResponderStatusService.class);
        // The stop request is a start intent whose action extra is "stop", so the service has to
        // recognise this exact key and value.
        intent.putExtra("com.zalsator.meltavan.services.location.action", "stop");
        context.startService(intent);
        SharedPreferences.Editor edit = DefaultPreferences.get(context).edit();
        // apply writes asynchronously, so the cleared preferences may not be on disk yet when
        // logout returns.
        edit.clear();
        edit.apply();
        try {
            SharedPreferences.Editor securePrefsEditor = CacheUtils.getEncryptedPreferences(context).edit();
            securePrefsEditor.clear();
            securePrefsEditor.apply();
        } catch (GeneralSecurityException | IOException e) {
            SupportDiagnostics.logThrowable(e);
        }
        CacheDatabase.getDatabase(context).clearAllTables();
        // Delete the messaging token, waiting at most three seconds
        FirebaseMessaging messaging = FirebaseMessaging.getInstance();
        Task deleteTask;
        // When messaging.f() is null the task comes from w_2.i(null) and no executor is created;
        // otherwise a new single-thread executor runs a MessagingRunnable in mode 1, which is
        // given a TaskCompletionSource whose task is the one awaited below.
        if (messaging.f() == null) {
            deleteTask = w_2.i(null);
        } else {
            TaskCompletionSource source = new TaskCompletionSource();
            Executors.newSingleThreadExecutor(new NamedThreadFactory("Firebase-Messaging-Network-Io"))
                    .execute(new MessagingRunnable(messaging, source, 1));
            deleteTask = source.getTask();
        }
        try {
            // Blocks the calling thread; a failure, timeout, interrupt or cancellation is only
            // logged, and logout goes on to the widgets and directories.
            w_2.d(deleteTask, 3L, TimeUnit.SECONDS);
        } catch (ExecutionException | TimeoutException | InterruptedException | CancellationException e) {
            SupportDiagnostics.logThrowable(e);
        }
        // Each widget kind is switched to its login-required view only when its a_2 check returns
        // true for this context.
        if (io.sentry.config.a_2.u(context)) {
            AudioAlertWidgetProvider.showLoginRequired(context);
        }
        if (io.sentry.config.a_2.v(context)) {
            CadAlertWidgetProvider.showLoginRequired(context);
        }
        CacheUtils.deleteDirectory(CacheUtils.getCacheDirectory(context));
        CacheUtils.deleteDirectory(CacheUtils.getFilesDirectory(context));
        CacheUtils.deleteDirectory(CacheUtils.getExternalDirectory(context, null));
    }

    /**
     * Both secure reads use blockingGet, so the calling thread waits for them before the request
     * is built. The unlink call is mapped with ResponseMapper 1, subscribed on the background
     * scheduler and wrapped with ContextTask 20 in a MappedOperator of mode 4.
     */
    public final MappedOperator unlinkAdmin(Context context) {
        String adminId = (String) AuthStore.getSecureValue(context, "adminId").blockingGet();
        String signinId = (String) AuthStore.getSecureValue(context, "signinId").blockingGet();
        // EDAdminUnlink takes the sign-in id first and the admin id second, which is the reverse
        // of the order in which they are read.
        EDAdminUnlink unlink = new EDAdminUnlink(signinId, adminId);
        Call2<ApiResponse<EDUserAuth>> call = repository.authApi.unlinkAdmin(unlink);
        ResponseMapper mapper = new ResponseMapper(1);
        SubscribeOnOperator request = new MappedOperator(call, mapper, 1).subscribeOn(Schedulers.background);
        ContextTask callback = new ContextTask(context, 20);
        return new MappedOperator(4, request, callback);
    }

    /** Completes once the admin unlink request has succeeded. */
    public final dd.a_2 unlinkAccount(Context context) {
        // The mapping discards whatever value the unlink chain emits and returns kd.e_2.a instead.
        functions.ActionCallback done = value -> kd.e_2.a;
        return new kd.a_2(4, unlinkAdmin(context), done);
    }

    /**
     * Sends one profile field change for the stored sign-in id, on the background scheduler.
     */
    public final MappedOperator updateProfileField(Context context, String field, String value) {
        // Unlike unlinkAdmin, this method does not block on the sign-in id; its Call2 is chained
        // into MultiStepCallback mode 1, which receives this view model, the field name and the
        // new value.
        Call2 signinId = AuthStore.getSecureValue(context, "signinId");
        MultiStepCallback callback = new MultiStepCallback(1, this, field, value);
        return new MappedOperator(signinId, callback, 0);
    }

    public final MappedOperator validateAdmin(Context context, String email, String password) {
        Call2 signinId = AuthStore.getSecureValue(context, "signinId");
        // Same chain shape as updateProfileField, but MultiStepCallback mode 2 receives the
        // context, email and password rather than the view model.
        MultiStepCallback callback = new MultiStepCallback(2, context, email, password);
        return new MappedOperator(signinId, callback, 0);
    }
}
