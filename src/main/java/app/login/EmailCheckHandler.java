/*
 * Connects an email availability check to the signup view model: accept records the email being
 * checked, and apply turns the availability result into the email field's validation state.
 */
package app.login;

import com.zalsator.meltavan.ui.login.EditTextState;

import org.me.edispatchesapp.R;

public final class EmailCheckHandler implements functions.ActionCallback, app.functions.Consumer {
    public final SignupViewModel owner;

    public EmailCheckHandler(SignupViewModel signupViewModel) {
        this.owner = signupViewModel;
    }

    @Override
    public void accept(Object object) {
        this.owner.email = (String) object;
    }

    @Override
    public Object apply(Object object) {
        Boolean available = (Boolean) object;
        SignUpFormState signUpFormState = this.owner.formState;
        // true marks the field VALIDATED and sets the error resource to 0; false marks it ERROR
        // with the email-exists message.
        if (available) {
            TextFieldState emailState = signUpFormState.emailState;
            emailState.state = EditTextState.VALIDATED;
            emailState.errorMessageRes = 0;
        } else {
            TextFieldState emailState = signUpFormState.emailState;
            emailState.state = EditTextState.ERROR;
            emailState.errorMessageRes = R.string.error_email_exists;
        }
        return kd.e_2.a;
    }
}
