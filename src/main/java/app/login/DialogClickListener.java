/*
 * Serves as one dialog button listener for many screens: the constructor pairs a caseIndex with a
 * target object, and onClick casts target to the type that case needs and runs that screen's
 * action. Cases 0 to 2 only dismiss the dialog, cases 3 and 10 write preferences, and case 11
 * opens system settings. Cases 7, 8 and the default build request chains and subscribe to them
 * with callback objects from the owning fragment. Only after subscribing returns normally is the
 * callbacks object handed to the fragment's disposables. Cases 4, 5, 7, 9 and 12 never call
 * dismiss themselves.
 */
package app.login;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.widget.TextView;

import com.zalsator.meltavan.data.database.CacheDatabase;
import com.zalsator.meltavan.data.models.legacy.EDApiResponse;
import com.zalsator.meltavan.ui.account.DeleteAccountFragment;
import com.zalsator.meltavan.ui.dashboard.DashboardFragment;
import com.zalsator.meltavan.ui.messaging.ComposePriorityTextFragment;
import com.zalsator.meltavan.ui.settings.SettingsMapPreferenceFragment;
import com.zalsator.meltavan.ui.settings.SettingsMessagesPreferenceFragment;
import com.zalsator.meltavan.ui.settings.SettingsVolumeOverrideFragment;
import com.zalsator.meltavan.ui.support.SubmitTicketFragment;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.me.edispatchesapp.R;

import account.DeleteAccountCallback;
import account.LinkedAccountViewModel;
import api.ApiRepository;
import api.ResponseMapper;
import app.alerts.Clock;
import app.alerts.VolumeOverride;
import app.auth.AuthStore;
import app.chat.MultiCallback;
import app.chat.sync.TaskDispatcher;
import app.dispatch2.MultiTypeWrapper;
import app.dispatch2.TaskHandler;
import app.maps.internal.ViewUtils;
import app.messaging.BaseComposeFragment;
import app.settings.BaseDispatchFragment;
import app.settings.MapPreferenceHandler;
import app.settings.MessagesPreferenceHandler;
import app.settings.PoiCacheViewModel;
import errors.ExceptionUtils;
import app.diagnostics.SupportDiagnostics;

/*
 * Shared dialog button listener; caseIndex selects which dialog and target it serves.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Chooses the switch branch in onClick; any value above 12, or below 0, falls to the account
     * deletion branch.
     */
    public final int caseIndex;
    /**
     * Its runtime type must match caseIndex or the cast in onClick throws ClassCastException:
     * DashboardFragment for 3, BaseComposeFragment for 4, ComposePriorityTextFragment for 5,
     * BaseDispatchFragment for 6, SettingsMapPreferenceFragment for 7,
     * SettingsMessagesPreferenceFragment for 8, SettingsVolumeOverrideFragment for 10, a Context
     * for 11, SubmitTicketFragment for 12 and DeleteAccountFragment otherwise; cases 0 to 2 never
     * read it.
     */
    public final Object target;

    public DialogClickListener(Object object, int n) {
        this.caseIndex = n;
        this.target = object;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        Object target = this.target;
        switch (this.caseIndex) {
            case 0: {
                // A RuntimeException from dismiss is logged and never reaches the caller; cases 1
                // and 2 do the same with a different log prefix.
                try {
                    dialogInterface.dismiss();
                }
                catch (RuntimeException runtimeException) {
                    ExceptionUtils.logWithPrefix(runtimeException, new StringBuilder("unable to dismiss forgot dialog: "));
                }
                return;
            }
            case 1:
            case 2: {
                try {
                    dialogInterface.dismiss();
                }
                catch (RuntimeException runtimeException) {
                    ExceptionUtils.logWithPrefix(runtimeException, new StringBuilder("unable to dismiss dismiss dialog: "));
                }
                return;
            }
            case 3: {
                Context context = ((DashboardFragment) target).requireContext();
                List entries = AuthStore.protectedKeys;
                // which: 0 = one hour, 1 = one day, 2 = one week, 3 = stop showing the warning
                long seconds;
                // Worked values: n = 0 stores now plus 3600 seconds, n = 1 now plus 86400, and n =
                // 2 now plus 604800. n = 3 also turns the warning preference off, and n = 3 or any
                // other value stores 0 as the snooze time.
                if (n != 0) {
                    if (n != 1) {
                        if (n != 2) {
                            if (n == 3) {
                                ViewUtils.putBooleanPreference(context, "showAlertNotificationWarning", false);
                            }
                            seconds = 0L;
                        } else {
                            seconds = Clock.currentSeconds() + TimeUnit.DAYS.toSeconds(7L);
                        }
                    } else {
                        seconds = Clock.currentSeconds() + TimeUnit.DAYS.toSeconds(1L);
                    }
                } else {
                    seconds = Clock.currentSeconds() + TimeUnit.HOURS.toSeconds(1L);
                }
                ViewUtils.putLongPreference(context, "alertNotificationWarningSnoozeUntil", seconds);
                dialogInterface.dismiss();
                return;
            }
            // Finishes the fragment's host activity; requireActivity throws IllegalStateException
            // if the fragment is not attached.
            case 4: {
                ((BaseComposeFragment) target).requireActivity().finish();
                return;
            }
            case 5: {
                ComposePriorityTextFragment composeFragment = (ComposePriorityTextFragment) target;
                // The Editable may be null, in which case only the navigation runs.
                Editable text = composeFragment.messageInput.getText();
                if (text != null) {
                    text.clear();
                }
                composeFragment.navigateIfCurrent(R.id.composePriorityTextFragment,
                        R.id.action_composePriorityTextFragment_to_composePriorityBlastFragment);
                return;
            }
            case 6: {
                androidx.fragment.app.Fragment dispatchFragment = (BaseDispatchFragment) target;
                try {
                    // dismiss and the permission request share one try, so if dismiss throws, no
                    // permission is requested and the exception is only logged. The result for
                    // request code 2731 comes back through this fragment's permission result
                    // callback.
                    dialogInterface.dismiss();
                    dispatchFragment.requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 2731);
                }
                catch (RuntimeException runtimeException) {
                    SupportDiagnostics.logThrowable(runtimeException);
                }
                return;
            }
            case 7: {
                SettingsMapPreferenceFragment mapFragment = (SettingsMapPreferenceFragment) target;
                // The analytics event is logged before the active check, so it is recorded even
                // when the fragment is inactive or has no view model and nothing else happens.
                mapFragment.logAnalyticsEvent("settings_reset_poi_cache");
                if (mapFragment.isFragmentActive()) {
                    PoiCacheViewModel poiCacheViewModel = mapFragment.viewModel;
                    if (poiCacheViewModel != null) {
                        ed.a_2 disposables = mapFragment.disposables;
                        Context context = mapFragment.requireContext();
                        CacheDatabase cacheDatabase = poiCacheViewModel.database;
                        ApiRepository repository = poiCacheViewModel.repository;
                        MultiCallback multiCallback = new MultiCallback(cacheDatabase, context, repository, 10);
                        kd.h_2 deferredOperator = new kd.c_2(multiCallback, 0).f(ud.e_2.c).c(cd.b_2.a());
                        MapPreferenceHandler onSubscribe = new MapPreferenceHandler(mapFragment, 1);
                        dd.a_2 completable = new kd.j(deferredOperator, onSubscribe, id.b_2.d, id.b_2.c);
                        MapPreferenceHandler onFinally = new MapPreferenceHandler(mapFragment, 2);
                        MapPreferenceHandler onComplete = new MapPreferenceHandler(mapFragment, 3);
                        MapPreferenceHandler onError = new MapPreferenceHandler(mapFragment, 4);
                        jd.c_2 callbacks = new jd.c_2(0, onError, onComplete);
                        try {
                            // A NullPointerException from subscribing propagates unchanged, and
                            // any other Throwable is wrapped by completableSubscribeFailure and
                            // thrown; in both cases callbacks never reaches disposables.
                            completable.d(new consumer.ConsumerObserver(callbacks, onFinally, 0));
                        }
                        catch (NullPointerException e) {
                            throw e;
                        }
                        catch (Throwable e) {
                            throw ExceptionUtils.completableSubscribeFailure(e, e, "Actually not, but can't pass out an exception otherwise...", e);
                        }
                        disposables.a(callbacks);
                    }
                }
                return;
            }
            case 8: {
                SettingsMessagesPreferenceFragment messagesFragment = (SettingsMessagesPreferenceFragment) target;
                // The dialog is dismissed before the revalidation request is built.
                SettingsMessagesPreferenceFragment.dismissDialogSafely(dialogInterface);
                ed.a_2 disposables = messagesFragment.disposables;
                dd.o_2<app.api.ApiResponse<EDApiResponse>> request = messagesFragment.viewModel.repository.authApi.revalidateEmail();
                ResponseMapper mapper = new ResponseMapper(2);
                dd.o_2 single = new od.c_2(request, mapper, 1).g(ud.e_2.c).d(cd.b_2.a());
                // MessagesPreferenceHandler cases 14, 18, 15 and 16 fill the slots named
                // subscribe, finally, success and error, passed to adapters.Observer,
                // ConsumerObserver and jd.c_2.
                MessagesPreferenceHandler onSubscribe = new MessagesPreferenceHandler(messagesFragment, 14);
                MessagesPreferenceHandler onFinally = new MessagesPreferenceHandler(messagesFragment, 18);
                MessagesPreferenceHandler onSuccess = new MessagesPreferenceHandler(messagesFragment, 15);
                MessagesPreferenceHandler onError = new MessagesPreferenceHandler(messagesFragment, 16);
                jd.c_2 callbacks = new jd.c_2(1, onSuccess, onError);
                // The inner catch turns every non-fatal Throwable from subscribing into a
                // NullPointerException with the original as cause, after rethrowIfFatal gets a
                // chance to throw it. The outer catch passes NullPointerExceptions through
                // unchanged and sends anything else, such as a failure from the ConsumerObserver
                // constructor, through subscribeFailure.
                try {
                    consumer.ConsumerObserver consumerObserver = new consumer.ConsumerObserver(callbacks, onFinally, 1);
                    try {
                        single.e(new adapters.Observer(consumerObserver, onSubscribe));
                    }
                    catch (NullPointerException e) {
                        throw e;
                    }
                    catch (Throwable e) {
                        ViewUtils.rethrowIfFatal(e);
                        NullPointerException npe = new NullPointerException("subscribeActual failed");
                        npe.initCause(e);
                        throw npe;
                    }
                }
                catch (NullPointerException e) {
                    throw e;
                }
                catch (Throwable e) {
                    throw ExceptionUtils.subscribeFailure(e, "subscribeActual failed", e);
                }
                // Reached only when subscribing returned normally; this is the only point where
                // the fragment's disposables receive callbacks in this case.
                disposables.a(callbacks);
                return;
            }
            case 9: {
                ((c.q_2) target).run();
                return;
            }
            case 10: {
                SettingsVolumeOverrideFragment volumeFragment = (SettingsVolumeOverrideFragment) target;
                Context context = volumeFragment.getContext();
                if (context != null) {
                    // The analytics event and the preference write happen only when a context
                    // exists, but the dialog is dismissed either way.
                    MultiTypeWrapper.logEvent(context, "volume_override", Boolean.toString(false));
                    ViewUtils.putBooleanPreference(context, "pagerMode", false);
                    // The controls are refreshed from the value read back through
                    // isPagerModeEnabled, not from the false just written.
                    volumeFragment.updateVolumeControls(VolumeOverride.isPagerModeEnabled(context));
                }
                dialogInterface.dismiss();
                return;
            }
            case 11: {
                Context context = (Context) target;
                try {
                    // If no activity handles the notification policy screen, the app settings list
                    // opens instead. The fallback startActivity is not inside a try, so a failure
                    // there propagates and skips dismiss.
                    Intent intent = new Intent("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS");
                    intent.addFlags(335544320);
                    context.startActivity(intent);
                }
                catch (ActivityNotFoundException activityNotFoundException) {
                    Intent intent = new Intent("android.settings.MANAGE_APPLICATIONS_SETTINGS");
                    intent.addFlags(335544320);
                    context.startActivity(intent);
                }
                dialogInterface.dismiss();
                return;
            }
            case 12: {
                SubmitTicketFragment ticketFragment = (SubmitTicketFragment) target;
                // The clicked item index is stored directly as the category, and this case does
                // not dismiss the dialog. The hint is updated only when the category field exists.
                ticketFragment.category = n;
                TextView categoryView = ticketFragment.categoryEditText;
                if (categoryView != null) {
                    categoryView.setText(ticketFragment.getSelectedCategoryLabel());
                    ticketFragment.categoryInputLayout.setHint(R.string.title_category);
                }
                return;
            }
            default: {
                DeleteAccountFragment deleteFragment = (DeleteAccountFragment) target;
                Context context = deleteFragment.getContext();
                // Without a context nothing is validated or sent, but the dialog is still
                // dismissed below.
                if (context != null) {
                    String password = com.bumptech.glide.c_2.m(deleteFragment.getCurrentPasswordEdit());
                    // A password for which u returns true shows the blank-password error and
                    // resets the watcher's lastText instead of sending any request; the dialog is
                    // dismissed on this path too.
                    if (com.bumptech.glide.c_2.u(password)) {
                        deleteFragment.getCurrentPasswordLayout().setError(deleteFragment.getString(R.string.error_pass_blank));
                        deleteFragment.getCurrentPasswordWatcher().lastText = "";
                    } else {
                        ed.a_2 disposables = deleteFragment.getDisposables();
                        LinkedAccountViewModel viewModel = deleteFragment.viewModel;
                        // dd.o_2.h receives the stored signinId, the username and TaskHandler case
                        // 12. Its result feeds TaskDispatcher case 11 with the view model and the
                        // entered password, and that output feeds ContextTask case 22.
                        md.g_2 credentials = dd.o_2.h(AuthStore.getSecureValue(context, "signinId"), AuthStore.getUsernameSingle(context), new TaskHandler(12));
                        TaskDispatcher deleteTask = new TaskDispatcher(11, viewModel, password);
                        od.c_2 deleteRequest = new od.c_2(credentials, deleteTask, 0);
                        ContextTask resultMapper = new ContextTask(context, 22);
                        dd.o_2 single = new od.c_2(deleteRequest, resultMapper, 1).d(cd.b_2.a());
                        DeleteAccountCallback onSubscribe = new DeleteAccountCallback(deleteFragment, 2);
                        DeleteAccountCallback onFinally = new DeleteAccountCallback(deleteFragment, 3);
                        DeleteAccountCallback onSuccess = new DeleteAccountCallback(deleteFragment, 4);
                        DeleteAccountCallback onError = new DeleteAccountCallback(deleteFragment, 5);
                        jd.c_2 callbacks = new jd.c_2(1, onSuccess, onError);
                        // Same two-level subscribe handling as case 8: non-fatal failures become a
                        // NullPointerException carrying the original cause, and anything else that
                        // escapes goes through subscribeFailure.
                        try {
                            consumer.ConsumerObserver consumerObserver = new consumer.ConsumerObserver(callbacks, onFinally, 1);
                            try {
                                single.e(new adapters.Observer(consumerObserver, onSubscribe));
                            }
                            catch (NullPointerException e) {
                                throw e;
                            }
                            catch (Throwable e) {
                                ViewUtils.rethrowIfFatal(e);
                                NullPointerException npe = new NullPointerException("subscribeActual failed");
                                npe.initCause(e);
                                throw npe;
                            }
                        }
                        catch (NullPointerException e) {
                            throw e;
                        }
                        catch (Throwable e) {
                            throw ExceptionUtils.subscribeFailure(e, "subscribeActual failed", e);
                        }
                        disposables.a(callbacks);
                    }
                }
                dialogInterface.dismiss();
                return;
            }
        }
    }
}
