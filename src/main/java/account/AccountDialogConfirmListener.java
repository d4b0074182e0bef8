/*
 * Handles the confirm button of two account dialogs: type 0 is the log-out confirmation built by
 * AccountNameConsumer type 0, and every other type is the unlink confirmation built by
 * AccountClickHandler type 2. Both branches log an event and dismiss the dialog. When the fragment
 * still has a context, they build a task from the view model, wrap it with AccountFragmentCallback
 * instances and register the resulting consumer in the fragment's disposables. Any
 * RuntimeException raised along the way is logged with a branch-specific prefix and ends the call.
 */
package account;

import android.content.Context;
import android.content.DialogInterface;

import errors.ExceptionUtils;
import app.chat.sync.TaskDispatcher;

import com.zalsator.meltavan.ui.account.AccountFragment;

public final class AccountDialogConfirmListener implements DialogInterface.OnClickListener {

    /**
     * 0 selects log-out; any other value selects unlink.
     */
    public final int type;

    public final AccountFragment fragment;

    public AccountDialogConfirmListener(AccountFragment accountFragment, int type) {
        this.type = type;
        this.fragment = accountFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int type = this.type;
        AccountFragment accountFragment = this.fragment;
        switch (type) {
            case 0:
                ed.a_2 disposableSet = accountFragment.disposables;
                accountFragment.logEvent("profile_log_out");
                try {
                    dialogInterface.dismiss();
                    Context context = accountFragment.getContext();
                    if (context != null) {
                        // Called on the fragment's disposables before the log-out task is built;
                        // the unlink branch makes no such call.
                        disposableSet.c();
                        AccountViewModel accountViewModel = accountFragment.viewModel;
                        accountViewModel.getClass();
                        // TaskDispatcher type 8, given the view model and context, is the log-out
                        // work itself.
                        TaskDispatcher taskDispatcher = new TaskDispatcher(8, accountViewModel, context);
                        kd.h_2 logout = new kd.c_2(taskDispatcher, 0).f(ud.e_2.c).c(cd.b_2.a());
                        // Callback types used: 10 shows the progress indicator and 2 hides it.
                        // Types 11 and 12 both finish the host activity, and 12 first logs the
                        // Throwable through SupportDiagnostics.
                        AccountFragmentCallback subscribeCallback = new AccountFragmentCallback(accountFragment, 10);
                        app.functions.Consumer emptyConsumer = id.b_2.d;
                        app.functions.Action emptyAction = id.b_2.c;
                        dd.a_2 observedLogout = new kd.j(logout, subscribeCallback, emptyConsumer, emptyAction);
                        AccountFragmentCallback finallyCallback = new AccountFragmentCallback(accountFragment, 2);
                        AccountFragmentCallback accountFragmentCallback = new AccountFragmentCallback(accountFragment, 11);
                        AccountFragmentCallback accountFragmentCallback2 = new AccountFragmentCallback(accountFragment, 12);
                        jd.c_2 actionCallbacks = new jd.c_2(0, accountFragmentCallback2, accountFragmentCallback);
                        try {
                            observedLogout.d(new consumer.ConsumerObserver(actionCallbacks, finallyCallback, 0));
                        } catch (NullPointerException e) {
                            throw e;
                        } catch (Throwable e2) {
                            // A Throwable other than a NullPointerException is passed to ViewUtils.rethrowIfFatal
                            // and io.sentry.config.a_2.E, then rethrown as a NullPointerException
                            // with it as the cause.
                            app.maps.internal.ViewUtils.rethrowIfFatal(e2);
                            io.sentry.config.a_2.E(e2);
                            NullPointerException nullPointerException = new NullPointerException("Actually not, but can't pass out an exception otherwise...");
                            nullPointerException.initCause(e2);
                            throw nullPointerException;
                        }
                        disposableSet.a(actionCallbacks);
                    }
                } catch (RuntimeException e3) {
                    ExceptionUtils.logFailure(e3, new StringBuilder("unable to dismiss logout dialog: "));
                    return;
                }
                break;
            default:
                // The unlink branch logs the same event name as AccountClickHandler type 0.
                accountFragment.logEvent("profile_toggle_admin_link");
                try {
                    dialogInterface.dismiss();
                    Context context2 = accountFragment.getContext();
                    if (context2 != null) {
                        ed.a_2 disposableSet2 = accountFragment.disposables;
                        // The unlink task comes from the view model's unlinkAccount, with its
                        // final scheduling call applied here.
                        kd.h_2 unlink = accountFragment.viewModel.unlinkAccount(context2).c(cd.b_2.a());
                        // Callback types: 13 shows the progress indicator and 2 hides it. Type 14
                        // has no case of its own in run, so it shows the unlink-completed message
                        // and updates the admin-link UI. Type 15 reaches the default of accept,
                        // which reports the Throwable.
                        AccountFragmentCallback subscribeCallback2 = new AccountFragmentCallback(accountFragment, 13);
                        app.functions.Consumer emptyConsumer2 = id.b_2.d;
                        app.functions.Action emptyAction2 = id.b_2.c;
                        dd.a_2 observedUnlink = new kd.j(unlink, subscribeCallback2, emptyConsumer2, emptyAction2);
                        AccountFragmentCallback finallyCallback2 = new AccountFragmentCallback(accountFragment, 2);
                        AccountFragmentCallback accountFragmentCallback3 = new AccountFragmentCallback(accountFragment, 14);
                        AccountFragmentCallback accountFragmentCallback4 = new AccountFragmentCallback(accountFragment, 15);
                        jd.c_2 actionCallbacks2 = new jd.c_2(0, accountFragmentCallback4, accountFragmentCallback3);
                        try {
                            observedUnlink.d(new consumer.ConsumerObserver(actionCallbacks2, finallyCallback2, 0));
                        } catch (NullPointerException e4) {
                            throw e4;
                        } catch (Throwable e5) {
                            app.maps.internal.ViewUtils.rethrowIfFatal(e5);
                            io.sentry.config.a_2.E(e5);
                            NullPointerException nullPointerException2 = new NullPointerException("Actually not, but can't pass out an exception otherwise...");
                            nullPointerException2.initCause(e5);
                            throw nullPointerException2;
                        }
                        disposableSet2.a(actionCallbacks2);
                    }
                } catch (RuntimeException e6) {
                    ExceptionUtils.logFailure(e6, new StringBuilder("unable to dismiss unlink dialog: "));
                    return;
                }
                break;
        }
    }
}
