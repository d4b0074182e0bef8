/*
 * Handles clicks for a CredentialsFragment. The kind fixed at construction picks one of four
 * actions. Kind 0 logs a help event and posts a task to the activity's UI thread, kind 1 forwards
 * the view to submit, and kind 2 opens a support dialog. Any other kind logs a password event and
 * opens a web page.
 */
package app.login;

import android.app.Activity;
import android.view.View;

import app.diagnostics.SupportDiagnostics;

/**
 * Click handler for the admin sign-up screen.
 */
public final class AdminClickListener implements View.OnClickListener {
  /**
   * Selects the branch in onClick, and any value other than 0, 1 and 2 takes the default branch.
   */
  public final int kind;
  public final CredentialsFragment owner;

  public AdminClickListener(CredentialsFragment credentialsFragment, int i) {
    this.kind = i;
    this.owner = credentialsFragment;
  }

  @Override
  public final void onClick(View view) {
    int i = this.kind;
    CredentialsFragment credentialsFragment = this.owner;
    switch (i) {
      case 0:
        credentialsFragment.logEvent("signup_admin_help");
        // No task is posted when the fragment has no activity or the activity is finishing; each
        // of those cases only logs a verbose line and returns.
        Activity activityFrom = credentialsFragment.getActivity();
        if (activityFrom == null) {
          SupportDiagnostics.logVerbose("unable to determine activity for dialog");
          return;
        } else if (activityFrom.isFinishing()) {
          SupportDiagnostics.logVerbose("Not showing dialog, activity is finishing");
          return;
        } else {
            activityFrom.runOnUiThread(new io.sentry.logger.c_2(activityFrom, 1));
            return;
        }
      case 1:
        credentialsFragment.submit(view);
        return;
      case 2:
        // The view is disabled while the dialog is built and enabled again afterwards, whether or
        // not a dialog was shown.
        if (view != null) {
          view.setEnabled(false);
        }
        androidx.fragment.app.FragmentActivity activity = credentialsFragment.getActivity();
        if ((activity != null) && credentialsFragment.isFragmentActive()) {
          String section = credentialsFragment.getSubmitLabel();
          SupportDialogFragment supportDialogFragment = new SupportDialogFragment();
          supportDialogFragment.page = "Admin Link";
          supportDialogFragment.section = section;
          supportDialogFragment.show(activity.getSupportFragmentManager(), "dialog_support");
        }
        if (view != null) {
          view.setEnabled(true);
          return;
        }
        return;
      default:
        credentialsFragment.logEvent("signup_admin_forgot_password");
        credentialsFragment.openUrl("https://portal.company.example/dashboard/password/remind");
        return;
    }
  }
}
