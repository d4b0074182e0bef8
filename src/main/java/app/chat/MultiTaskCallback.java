/*
 * One object with four untyped slots and a `kind` number serves as several callback interfaces,
 * and each entry point casts the slots to the types its task needs. `accept` handles either a
 * failed chat upload or a copy of a message Uri to the clipboard. `apply` maps a value to a
 * request chain: linking an admin, removing an account with a fetched key, or the default sign-in
 * request. The two `subscribe` overloads and `processCachedFiles` ignore `kind`. They validate the
 * email fields of account settings, remove a new map attachment, or walk a cache directory. A
 * caller must fill the slots with the types the chosen entry point expects, or the casts throw
 * ClassCastException.
 */
package app.chat;

import app.functions.Consumer;
import app.operators.MappedOperator;
import app.async.Call2;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.google.android.gms.internal.measurement.w3_2;
import com.zalsator.meltavan.clients.HttpException;
import com.zalsator.meltavan.data.database.CacheDatabase_Impl;
import com.zalsator.meltavan.data.models.legacy.EDApiResponse;
import com.zalsator.meltavan.data.models.legacy.EDKey;
import com.zalsator.meltavan.data.models.legacy.EDLinkAdminNux;
import com.zalsator.meltavan.data.models.legacy.EDRemoveAccount;
import com.zalsator.meltavan.ui.chat.ChatUploadService;
import com.zalsator.meltavan.ui.map.edit.PoiNewAttachment;

import io.sentry.DataCategory;
import io.sentry.CachedDirectoryProcessor;
import io.sentry.ILogger;
import io.sentry.n6_2;
import io.sentry.SentryLevel;

import java.io.File;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import org.me.edispatchesapp.R;

import account.AccountSettingsViewModel;
import api.ApiRepository;
import api.ResponseMapper;
import app.api.ApiResponse;
import app.auth.AuthStore;
import app.cache.schema.ChatDataStore;
import app.cache.schema.DatabaseQuery;
import app.diagnostics.SupportDiagnostics;
import app.login.LoginViewModel;
import app.poi.AttachmentIdMatcher;
import app.poi.PoiEditState;
import app.poi.PoiEditViewModel;
import app.rx.CallbackObserver;
import app.emitters.CancellableEmitter;
import app.async.ResultCallback;
import app.rx.core.Source;
import functions.ActionCallback;
import app.rx.Schedulers;
import io.sentry.transport.RateLimiter;
import app.settings.ChoiceValue;
import app.support.SupportUtils;
import app.sync.ChatSyncManager;
import app.chat.sync.TaskDispatcher;
import app.troubleshoot.RequestFunction;
import app.cache.CacheUtils;

// Shared callback; `kind` selects which task each entry point runs.
public final class MultiTaskCallback implements Consumer, ActionCallback, ResultCallback, Source {
    /**
     * No slot has a fixed type; each method casts them differently, so which slot holds what
     * depends entirely on the entry point used.
     */
    public final Object extra;
    /**
     * In `accept`, 0 means upload failure, 1 a file-message copy, and anything else a text-message
     * copy; in `apply`, 3 means link admin, 6 account removal, and anything else the sign-in
     * request.
     */
    public final int kind;
    public final Object primary;
    public final Object secondary;
    public final Object text;

    public MultiTaskCallback(Object primary, Object secondary, Object text, Object extra, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.text = text;
        this.extra = extra;
    }

    /**
     * Slots here are the ILogger in primary, the CachedDirectoryProcessor in secondary, a path
     * string used only in the start and finish logs, and the directory File in extra.
     */
    public void processCachedFiles() {
        String path = (String) this.text;
        CachedDirectoryProcessor processor = (CachedDirectoryProcessor) this.secondary;
        ((ILogger) this.primary).log(SentryLevel.DEBUG, "Started processing cached files from %s", path);
        n6_2 processedFiles = processor.d;
        ILogger logger = processor.b;
        try {
            File directory = (File) this.extra;
            logger.log(SentryLevel.DEBUG, "Processing dir. %s", directory.getAbsolutePath());
            // `File.listFiles` returns null when the path is not a directory or cannot be read,
            // which the next branch logs as an error.
            File[] listFiles = directory.listFiles(new io.sentry.t_2(processor, 0));
            if (listFiles == null) {
                logger.log(SentryLevel.ERROR, "Cache dir %s is null or is not a directory.", directory.getAbsolutePath());
            } else {
                logger.log(SentryLevel.DEBUG, "Processing %d items from cache dir %s", Integer.valueOf(listFiles.length), ((File) this.extra).getAbsolutePath());
                for (File file : listFiles) {
                    // Entries that are not regular files, such as subdirectories, are logged and
                    // skipped.
                    if (!file.isFile()) {
                        logger.log(SentryLevel.DEBUG, "File %s is not a File.", file.getAbsolutePath());
                    } else {
                        String absolutePath = file.getAbsolutePath();
                        // A path already in the processor's `d` set is not handed over a second
                        // time.
                        if (processedFiles.contains(absolutePath)) {
                            logger.log(SentryLevel.DEBUG, "File '%s' has already been processed so it will not be processed again.", absolutePath);
                        } else {
                            RateLimiter rateLimiter = processor.a.c();
                            // Once rate limiting is active for all categories the loop breaks, so
                            // this and every later file is left unprocessed in this pass.
                            if (rateLimiter != null && rateLimiter.isActiveForCategory(DataCategory.All)) {
                                logger.log(SentryLevel.INFO, "DirectoryProcessor, rate limiting active.", new Object[0]);
                                break;
                            }
                            logger.log(SentryLevel.DEBUG, "Processing file: %s", absolutePath);
                            // Each file is passed to the processor together with a hint built from
                            // the processor's `c` and `b`, the path, and the processed set.
                            processor.b(file, io.sentry.util.HintUtils.createWithTypeCheckHint(new io.sentry.u_2(processor.c, processor.b, absolutePath, processedFiles)));
                            // Files are handled one at a time with a 100 ms pause. An interrupt
                            // during the pause throws, and the catch below logs it and ends the
                            // pass.
                            Thread.sleep(100L);
                        }
                    }
                }
            }
        } catch (Throwable th) {
            // Because any Throwable is caught here, the closing "Finished" log after the try still
            // runs after a failure.
            logger.log(SentryLevel.ERROR, th, "Failed processing '%s'", ((File) this.extra).getAbsolutePath());
        }
        ((ILogger) this.primary).log(SentryLevel.DEBUG, "Finished processing cached files from %s", path);
    }

    @Override
    public void accept(Object obj) {
        switch (this.kind) {
            // Here obj is the upload error. It is logged, a DatabaseQuery for the message id is
            // run on the chat store's database, and the job is then ended.
            case 0:
                {
                    JobService service = (ChatUploadService) this.primary;
                    ChatSyncManager syncManager = (ChatSyncManager) this.secondary;
                    String id = (String) this.text;
                    JobParameters parameters = (JobParameters) this.extra;
                    Throwable error = (Throwable) obj;
                    SupportDiagnostics.logThrowable(error);
                    w3_2.z((CacheDatabase_Impl) ((ChatDataStore) syncManager.unsentDao).primary, false, true, new DatabaseQuery(30, 3, id));
                    // Passing false tells the JobScheduler that the job is done and should not be
                    // rescheduled.
                    service.jobFinished(parameters, false);
                    return;
                }
            case 1:
                {
                    EventBottomSheetFragment fragment = (EventBottomSheetFragment) this.primary;
                    Context context = (Context) this.secondary;
                    ChatFileMessage message = (ChatFileMessage) this.text;
                    View view = (View) this.extra;
                    // Here obj is the content Uri to copy, and the message text becomes the clip
                    // label.
                    Uri uri = (Uri) obj;
                    String label = message.text;
                    ((ClipboardManager) context.getSystemService("clipboard"))
                            .setPrimaryClip(ClipData.newUri(context.getContentResolver(), label, uri));
                    fragment.onCopyEvent(context, view);
                    return;
                }
            // Every kind other than 0 and 1 lands here, and the steps are the same as in case 1
            // but with a TextMessageItem.
            default:
                {
                    EventBottomSheetFragment fragment = (EventBottomSheetFragment) this.primary;
                    Context context = (Context) this.secondary;
                    TextMessageItem message = (TextMessageItem) this.text;
                    View view = (View) this.extra;
                    Uri uri = (Uri) obj;
                    String label = message.text;
                    ((ClipboardManager) context.getSystemService("clipboard"))
                            .setPrimaryClip(ClipData.newUri(context.getContentResolver(), label, uri));
                    fragment.onCopyEvent(context, view);
                    return;
                }
        }
    }

    @Override
    public Object apply(Object obj) {
        switch (this.kind) {
            // Here obj is a token, which is sent with the three strings in a link-admin request.
            // The request is mapped through ResponseMapper(24) and subscribed on the io scheduler.
            case 3:
                {
                    LoginViewModel viewModel = (LoginViewModel) this.primary;
                    String first = (String) this.text;
                    String second = (String) this.secondary;
                    String third = (String) this.extra;
                    String token = (String) obj;
                    ApiRepository repository = viewModel.repository;
                    Call2 result;
                    try {
                        if (false) {
                            throw (NoSuchAlgorithmException) null;
                        }
                        if (false) {
                            throw (InvalidKeyException) null;
                        }
                        // The strings are passed in field order text, secondary, extra, which
                        // differs from the order of the first constructor's parameters.
                        Call2<ApiResponse<EDApiResponse>> request = repository.publicApi.linkNewAdmin(new EDLinkAdminNux(token, first, second, third));
                        ResponseMapper mapper = new ResponseMapper(24);
                        result = new MappedOperator(request, mapper, 1).subscribeOn(Schedulers.io);
                    } catch (NoSuchAlgorithmException | InvalidKeyException e) {
                        // A checked failure is returned as an error call rather than thrown, so
                        // the caller always gets a Call2.
                        result = Call2.error(e);
                    }
                    return result;
                }
            case 6:
                {
                    ApiRepository repository = (ApiRepository) this.primary;
                    String first = (String) this.text;
                    String second = (String) this.secondary;
                    String third = (String) this.extra;
                    // Here obj is the response to a key request. A non-success HTTP status becomes
                    // an HttpException, and a missing body becomes "empty body".
                    ApiResponse response = (ApiResponse) obj;
                    if (!response.raw.isSuccessful()) {
                        throw new HttpException(response);
                    }
                    EDKey key = (EDKey) response.body;
                    if (key == null) {
                        throw new RuntimeException("empty body");
                    }
                    // The fetched key is sent along with the three strings, and the removal call
                    // is returned unmapped.
                    return repository.authApi.removeAccount(new EDRemoveAccount(first, second, third, key.key));
                }
            default:
                {
                    Context context = (Context) this.primary;
                    String first = (String) this.text;
                    String second = (String) this.secondary;
                    String third = (String) this.extra;
                    String token = (String) obj;
                    // A new ApiRepository is built on every call. The stored "signinId" value is
                    // then fed through RequestFunction, together with the token and the three
                    // strings, on the io scheduler.
                    ApiRepository repository = new ApiRepository(context);
                    Call2 signinId = AuthStore.getSecureValue(context, "signinId");
                    RequestFunction request = new RequestFunction(repository, token, first, second, third, context);
                    return new MappedOperator(signinId, request, 0).subscribeOn(Schedulers.io);
                }
        }
    }

    @Override
    public void subscribe(CallbackObserver observer) {
        // Slots here are the view model in primary, the context in secondary, the email in text
        // and the confirmation in extra; exactly one boolean, or an error, reaches the observer.
        AccountSettingsViewModel viewModel = (AccountSettingsViewModel) this.primary;
        String email = (String) this.text;
        Context context = (Context) this.secondary;
        String confirmEmail = (String) this.extra;
        androidx.lifecycle.f0_2 confirmEmailError = viewModel.confirmEmailError;
        androidx.lifecycle.f0_2 emailStatus = viewModel.emailStatus;
        androidx.lifecycle.f0_2 emailError = viewModel.emailError;
        try {
            boolean emailEmpty = com.bumptech.glide.c_2.u(email);
            boolean result = false;
            boolean valid;
            if (emailEmpty) {
                // An email that fails the `u` check gets the "required" error, and emailStatus is
                // set to false.
                emailError.i(new ChoiceValue(context.getString(R.string.error_email_required)));
                emailStatus.i(new ChoiceValue(false));
                valid = false;
            } else if (!com.bumptech.glide.c_2.u(email)) {
                if (com.bumptech.glide.c_2.y(email)) {
                    // When `y` accepts the email, ChoiceValue(false) is posted to the error field
                    // in place of a message.
                    emailError.i(new ChoiceValue(false));
                    emailStatus.i(new ChoiceValue(false));
                    valid = true;
                } else {
                    emailError.i(new ChoiceValue(context.getString(R.string.error_email_invalid)));
                    valid = false;
                }
            } else {
                valid = false;
            }
            // The confirmation field is checked even if the email already failed, so both fields
            // show their errors in one pass.
            if (com.bumptech.glide.c_2.u(confirmEmail)) {
                confirmEmailError.i(new ChoiceValue(context.getString(R.string.error_email_required)));
                valid = false;
            } else if (confirmEmail.equals(email)) {
                confirmEmailError.i(new ChoiceValue(false));
            } else {
                confirmEmailError.i(new ChoiceValue(context.getString(R.string.error_email_not_matched)));
                valid = false;
            }
            // The server check runs only after both local checks pass, so invalid input never
            // reaches the network.
            if (valid) {
                // Blocks until the server says whether the address is still free.
                Call2 account = viewModel.repository.getEncryptionKey();
                TaskDispatcher check = new TaskDispatcher(10, viewModel, email);
                // A false answer posts the "exists" error and leaves the result false; a true
                // answer makes the result true.
                if (!(Boolean) new MappedOperator(account, check, 0).subscribeOn(Schedulers.io).blockingGet()) {
                    emailError.i(new ChoiceValue(context.getString(R.string.error_email_exists)));
                } else {
                    result = valid;
                }
            } else {
                result = valid;
            }
            // The result is emitted only while the observer is still subscribed.
            if (!observer.isDisposed()) {
                observer.trySuccess(result);
                return;
            }
        } catch (RuntimeException e) {
            if (!observer.isDisposed()) {
                // Runtime exceptions, including those from the blocking check, go to the observer
                // instead of the caller.
                observer.reportUnhandled(e);
            }
        }
    }

    @Override
    public void subscribe(CancellableEmitter emitter) {
        // Slots here are the view model, the edit state, the new attachment and the context.
        // Nothing happens if the emitter is already disposed.
        PoiEditViewModel viewModel = (PoiEditViewModel) this.primary;
        PoiEditState state = (PoiEditState) this.secondary;
        PoiNewAttachment attachment = (PoiNewAttachment) this.text;
        Context context = (Context) this.extra;
        if (!emitter.isDisposed()) {
            String id = attachment.id;
            // Every pending attachment whose id matches this one is removed from the edit state.
            state.newAttachments.removeIf(new AttachmentIdMatcher(id, 0));
            if (attachment.kind == 2) {
                // Remove the local copy kept in the cache directory.
                String name = SupportUtils.queryColumn(context, attachment.uri, "_display_name");
                File file = new File(CacheUtils.getCacheDirectory(context), name);
                // Deletion happens only when the name is a single plain segment, so a display name
                // holding a separator, ".", or ".." cannot reach outside the cache directory.
                if (isPlainFileName(file, name) && file.exists()) {
                    file.delete();
                }
            }
            // The edit state is saved whether or not a file was deleted, and completion is
            // signalled only if the emitter is still live.
            viewModel.persistPoi(state);
            if (!emitter.isDisposed()) {
                emitter.onComplete();
            }
        }
    }

    /**
     * The result is true only when the name equals the File's last segment and is neither "." nor
     * "..". For example, "a/b.jpg" gives getName "b.jpg", which does not match, so it returns
     * false.
     */
    private static boolean isPlainFileName(File file, String name) {
        return name.equals(file.getName()) && !".".equals(name) && !"..".equals(name);
    }

    /**
     * This constructor stores the same five values as the first; only the parameter order differs,
     * with text second and typed String.
     */
    public MultiTaskCallback(Object primary, String text, Object secondary, Object extra, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.text = text;
        this.secondary = secondary;
        this.extra = extra;
    }
}
