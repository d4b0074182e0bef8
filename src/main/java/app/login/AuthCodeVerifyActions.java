/*
 * Gathers the callbacks of the auth-code verification screen in one object, so a single instance
 * can act as Action, Consumer, function and validity listener for AuthCodeVerifyFragment. Only
 * accept reads caseIndex; run, updateSubmitButton and apply behave the same for every instance.
 * Case 1 of accept shows the progress view and disables the submit button, and run reverses both.
 * apply turns the entered code into a validation request built from the signup view model's token
 * and account id.
 */
package app.login;

import android.view.View;

import com.zalsator.meltavan.data.models.legacy.EDAuthValidate;
import com.zalsator.meltavan.data.models.legacy.EDResult;
import com.zalsator.meltavan.ui.login.AuthCodeVerifyFragment;
import com.zalsator.meltavan.ui.login.PasscodeLayout;

import org.me.edispatchesapp.R;

import api.ResponseMapper;
import app.alerts.WindowUtils;

public final class AuthCodeVerifyActions implements functions.ActionCallback, app.functions.Consumer, app.functions.Action, ValidityListener {
    public final AuthCodeVerifyFragment fragment;
    public final int caseIndex;

    public AuthCodeVerifyActions(AuthCodeVerifyFragment authCodeVerifyFragment, int n) {
        this.caseIndex = n;
        this.fragment = authCodeVerifyFragment;
    }

    @Override
    public void run() {
        AuthCodeVerifyFragment fragment = this.fragment;
        if (!fragment.isUiActive()) {
            return;
        }
        View view = fragment.progressView;
        if (view != null) {
            // 4 is View.INVISIBLE, so the progress view is hidden but keeps its space in the
            // layout.
            view.setVisibility(4);
        }
        if ((view = fragment.submitButton) != null) {
            view.setEnabled(true);
        }
    }

    @Override
    public void updateSubmitButton() {
        AuthCodeVerifyFragment fragment = this.fragment;
        PasscodeLayout layout = fragment.passcodeLayout;
        if (layout != null) {
            View button = fragment.submitButton;
            if (button != null) {
                // The button follows the passcode's fill state both ways: it is enabled while
                // isFilled returns true and disabled again as soon as it returns false.
                button.setEnabled(layout.isFilled());
            }
        }
    }

    @Override
    public void accept(Object object) {
        AuthCodeVerifyFragment fragment = this.fragment;
        // caseIndex 3 expects a Boolean, 1 ignores its argument, and any other value treats the
        // argument as a Throwable; an argument of the wrong type fails with ClassCastException.
        switch (this.caseIndex) {
            case 3: {
                boolean valid = (Boolean) object;
                if (valid) {
                    fragment.logEvent("signup_auth_code_verify");
                    String accountId = fragment.signupFlowViewModel.accountId;
                    // On success the user moves on with the same account id that apply sent in the
                    // request; on failure only an error message is shown and the screen stays.
                    fragment.navigateWithDirections(R.id.authCodeVerifyFragment, new ToDeviceVerifyEmailAction(accountId));
                } else {
                    fragment.showErrorMessage(fragment.getString(R.string.error_invalid_auth_code));
                }
                return;
            }
            case 1: {
                WindowUtils.hideKeyboard(fragment.getActivity());
                View progressView = fragment.progressView;
                if (progressView != null) {
                    // 0 is View.VISIBLE; with the button disabled as well, the code cannot be
                    // submitted again until run re-enables it.
                    progressView.setVisibility(0);
                }
                View submitButton = fragment.submitButton;
                if (submitButton != null) {
                    submitButton.setEnabled(false);
                }
                return;
            }
            default: {
                fragment.handleError("validating authcode", (Throwable) object);
                return;
            }
        }
    }

    @Override
    public Object apply(Object object) {
        // The argument must be the entered code as a String; the token and account id come from
        // the shared signup view model.
        String code = (String) object;
        AuthCodeVerifyFragment fragment = this.fragment;
        RepositoryHolderViewModel repositoryHolderViewModel = fragment.repositoryHolderViewModel;
        SignupFlowViewModel signupFlowViewModel = fragment.signupFlowViewModel;
        String signupToken = signupFlowViewModel.signupToken;
        String accountId = signupFlowViewModel.accountId;
        dd.o_2<app.api.ApiResponse<EDResult>> request = repositoryHolderViewModel.repository.publicApi.validateAuthCode(
                new EDAuthValidate(code, signupToken, accountId));
        ResponseMapper mapper = new ResponseMapper(1);
        // apply returns the validateAuthCode request wrapped with ResponseMapper(1), not the raw
        // request.
        return new od.c_2(request, mapper, 1).g(ud.e_2.c);
    }
}
