/*
 * Validates the signup form fields as the subscribe body of a source. It holds
 * signupViewModel.lock so runs of this body cannot overlap on the shared formState. Each step runs
 * only while emitter.c() returns false, and each field is checked either when forceValidate is set
 * or when its state and inputs allow. After all steps it publishes formState through stateLiveData
 * and calls emitter.d(); a RuntimeException goes to onError instead.
 */
package app.login;

import com.zalsator.meltavan.ui.login.EditTextState;

import org.me.edispatchesapp.R;

public final class SignupValidationSubscriber implements dd.c_2 {
    public final SignupViewModel owner;
    public final String password;
    public final String confirmPassword;
    public final String firstName;
    public final boolean forceValidate;
    public final String lastName;
    public final String email;
    public final String confirmEmail;

    public SignupValidationSubscriber(SignupViewModel signupViewModel, String string2, String string3, String string4, boolean bl, String string5, String string6, String string7) {
        this.owner = signupViewModel;
        this.password = string2;
        this.confirmPassword = string3;
        this.firstName = string4;
        this.forceValidate = bl;
        this.lastName = string5;
        this.email = string6;
        this.confirmEmail = string7;
    }

    @Override
    public final void h(kd.b_2 emitter) {
        SignupViewModel signupViewModel = this.owner;
        String string2 = this.password;
        String string3 = this.confirmPassword;
        String string4 = this.firstName;
        boolean bl = this.forceValidate;
        String string5 = this.lastName;
        String string6 = this.email;
        String string7 = this.confirmEmail;
        synchronized (signupViewModel.lock) {
            try {
                String string8 = com.bumptech.glide.c_2.z(string2);
                String string9 = com.bumptech.glide.c_2.z(string3);
                // First and last names are validated when their state is UNVALIDATED and u returns
                // false for the input, or whenever forceValidate is true.
                if (!emitter.c() && (signupViewModel.formState.firstNameState.state == EditTextState.UNVALIDATED && !com.bumptech.glide.c_2.u(string4) || bl)) {
                    signupViewModel.validateFirstName(string4);
                }
                if (!emitter.c() && (signupViewModel.formState.lastNameState.state == EditTextState.UNVALIDATED && !com.bumptech.glide.c_2.u(string5) || bl)) {
                    signupViewModel.validateLastName(string5);
                }
                // The extra u(string6) test sits outside the forceValidate alternative, so even a
                // forced run skips the email check when u(string6) is true. If y fails, the state
                // is set to ERROR with the invalid-email message and checkEmailAvailable is not
                // called.
                if (!emitter.c() && (signupViewModel.formState.emailState.state == EditTextState.UNVALIDATED && !com.bumptech.glide.c_2.u(string6) || bl)
                        && !com.bumptech.glide.c_2.u(string6)) {
                    if (com.bumptech.glide.c_2.y(string6)) {
                        signupViewModel.checkEmailAvailable(string6).a();
                    } else {
                        TextFieldState textFieldState = signupViewModel.formState.emailState;
                        textFieldState.state = EditTextState.ERROR;
                        textFieldState.errorMessageRes = R.string.error_email_invalid;
                    }
                }
                // The confirmation is compared only when u returns false for both inputs and the
                // email state is not ERROR, so an email marked ERROR above skips the match unless
                // forced.
                if (!emitter.c() && (!com.bumptech.glide.c_2.u(string7) && !com.bumptech.glide.c_2.u(string6) && signupViewModel.formState.emailState.state != EditTextState.ERROR || bl)) {
                    signupViewModel.validateEmailMatch(string6, string7);
                }
                if (!emitter.c() && (!com.bumptech.glide.c_2.u(string9) && !com.bumptech.glide.c_2.u(string8) && signupViewModel.formState.phoneConfirmState.state != EditTextState.ERROR || bl)) {
                    signupViewModel.validatePhoneMatch(string8, string9);
                }
                if (!emitter.c()) {
                    signupViewModel.stateLiveData.i(signupViewModel.formState);
                    emitter.d();
                }
            }
            catch (RuntimeException runtimeException) {
                // The error is forwarded only while emitter.c() is false; otherwise it is dropped,
                // and formState is not published.
                if (!emitter.c()) {
                    emitter.onError(runtimeException);
                }
            }
        }
    }
}
