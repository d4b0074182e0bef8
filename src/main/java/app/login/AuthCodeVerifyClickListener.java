/*
 * Handles the three clickable elements of the auth code verification screen, with caseIndex
 * choosing the behaviour: 0 logs an event and opens a help dialog about a lost code, 1 submits the
 * entered code, and any other value opens the support dialog. The branches that show UI first
 * check that a context or activity exists and that the fragment is still active.
 */
package app.login;

import android.content.Context;
import android.view.View;

import com.zalsator.meltavan.ui.login.AuthCodeVerifyFragment;

import org.me.edispatchesapp.R;

public final class AuthCodeVerifyClickListener implements View.OnClickListener {
    public final AuthCodeVerifyFragment fragment;
    public final int caseIndex;

    public AuthCodeVerifyClickListener(AuthCodeVerifyFragment authCodeVerifyFragment, int n) {
        this.caseIndex = n;
        this.fragment = authCodeVerifyFragment;
    }

    @Override
    public final void onClick(View view) {
        AuthCodeVerifyFragment fragment = this.fragment;
        switch (this.caseIndex) {
            case 0: {
                fragment.logEvent("signup_auth_code_help");
                Context context = fragment.getContext();
                if (context != null && fragment.isFragmentActive()) {
                    f8.b_2 dialogBuilder = new f8.b_2(context, 0);
                    dialogBuilder.p(R.string.msg_lost_auth_code);
                    // The OK button uses DialogClickListener case 0, which only dismisses the
                    // dialog and logs a RuntimeException if dismissing throws.
                    dialogBuilder.v(R.string.action_ok, new DialogClickListener(fragment, 0));
                    dialogBuilder.n();
                }
                return;
            }
            case 1: {
                fragment.submitAuthCode();
                return;
            }
            default: {
                // The view is enabled again before onClick returns, so disabling it only blocks
                // clicks during this synchronous block, not while the dialog is on screen.
                if (view != null) {
                    view.setEnabled(false);
                }
                androidx.fragment.app.FragmentActivity activity = fragment.getActivity();
                if (activity != null && fragment.isFragmentActive()) {
                    SupportDialogFragment supportDialog = new SupportDialogFragment();
                    supportDialog.page = "Auth Code Phone";
                    supportDialog.section = "Account Setup";
                    supportDialog.show(activity.getSupportFragmentManager(), "dialog_support");
                }
                if (view != null) {
                    view.setEnabled(true);
                }
                return;
            }
        }
    }
}
