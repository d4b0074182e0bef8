/*
 * Implements both a one-argument consumer and a no-argument action against an AccountFragment, and
 * the int chosen at construction picks the behaviour in each method. run handles completion-style
 * work: hiding the progress indicator, showing the refresh or unlink result and updating the
 * admin-link UI, or finishing the host activity. accept handles started and failed work: showing
 * the progress indicator, reporting or logging a Throwable, or reacting to the Boolean result of
 * an email-validation request. The same number means different things in the two methods; for
 * example, 2 hides progress in run but reports an error in accept.
 */
package account;

import android.app.Activity;
import android.view.View;

import com.zalsator.meltavan.ui.account.AccountFragment;

import app.diagnostics.SupportDiagnostics;
import app.dialog.MessageDialogs;

import org.me.edispatchesapp.R;

public final class AccountFragmentCallback implements app.functions.Consumer, app.functions.Action {

    /**
     * Read by both run and accept; a type without a case in a method falls to that method's
     * default branch.
     */
    public final int type;

    public final AccountFragment fragment;

    public AccountFragmentCallback(AccountFragment accountFragment, int type) {
        this.type = type;
        this.fragment = accountFragment;
    }

    @Override
    public final void run() {
        int type = this.type;
        AccountFragment accountFragment = this.fragment;
        switch (type) {
            // Types 2 and 6 both hide progress; 6 also re-enables the email row that
            // AccountClickHandler type 1 disabled.
            case 2:
                accountFragment.hideProgress();
                break;
            case 3:
                // Skipped when the fragment is no longer active, so neither the message nor the
                // admin-link update happens after it has gone.
                if (accountFragment.isFragmentActive()) {
                    MessageDialogs.showMessage(accountFragment.getView(), R.string.msg_auth_token_refresh_completed);
                    accountFragment.updateAdminLinkUi();
                }
                break;
            case 6:
                accountFragment.hideProgress();
                View view = accountFragment.emailLayout;
                if (view != null) {
                    view.setEnabled(true);
                }
                break;
            case 11:
                Activity activity = accountFragment.getActivity();
                if (activity != null) {
                    activity.finish();
                }
                break;
            // Reached by every type without its own case here, including 14 from the unlink
            // confirmation.
            default:
                MessageDialogs.showMessage(accountFragment.getView(), R.string.msg_unlink_completed);
                accountFragment.updateAdminLinkUi();
                break;
        }
    }

    @Override
    public final void accept(Object obj) {
        int type = this.type;
        AccountFragment accountFragment = this.fragment;
        switch (type) {
            case 0:
                View view = accountFragment.progressIndicator;
                if (view != null) {
                    // 0 is View.VISIBLE; types 0, 1, 5, 10 and 13 all only show the progress
                    // indicator.
                    view.setVisibility(0);
                }
                break;
            case 1:
                View view2 = accountFragment.progressIndicator;
                if (view2 != null) {
                    view2.setVisibility(0);
                }
                break;
            case 4:
                // obj must be a Throwable here and in cases 8, 9, 12 and the default; any other
                // value fails the cast.
                accountFragment.reportError("error refreshing account info", (Throwable) obj);
                break;
            case 5:
                View view3 = accountFragment.progressIndicator;
                if (view3 != null) {
                    view3.setVisibility(0);
                }
                break;
            case 7:
                // A null result fails when unboxed. true opens the validation-info dialog with an
                // OK button handled by DialogDismissListener type 0, and false shows an error
                // message. Both are skipped if the fragment is no longer active.
                boolean sent = ((Boolean) obj).booleanValue();
                if (accountFragment.isFragmentActive()) {
                    if (!sent) {
                        MessageDialogs.showError(accountFragment.getView(), R.string.error_send_email_validation);
                        break;
                    } else {
                        f8.b_2 alertDialogBuilder = new f8.b_2(accountFragment.requireContext(), 0);
                        alertDialogBuilder.x(R.string.title_profile_validate_email);
                        alertDialogBuilder.p(R.string.descr_validate_email);
                        alertDialogBuilder.v(R.string.action_ok, new DialogDismissListener(accountFragment, 0));
                        alertDialogBuilder.n();
                        break;
                    }
                }
                break;
            case 8:
            case 9:
                accountFragment.reportError("getting profile", (Throwable) obj);
                break;
            case 10:
                View view4 = accountFragment.progressIndicator;
                if (view4 != null) {
                    view4.setVisibility(0);
                }
                break;
            case 12:
                // Logs before finishing, so the failure is recorded even though the activity
                // closes as in run type 11.
                SupportDiagnostics.logThrowable((Throwable) obj);
                Activity activity = accountFragment.getActivity();
                if (activity != null) {
                    activity.finish();
                }
                break;
            case 13:
                View view5 = accountFragment.progressIndicator;
                if (view5 != null) {
                    view5.setVisibility(0);
                }
                break;
            // Reports the Throwable under "error logging out"; this branch also receives types
            // such as 15 from the unlink confirmation.
            default:
                accountFragment.reportError("error logging out", (Throwable) obj);
                return;
        }
    }
}
