/*
 * Holds one TextFieldState per sign-up field and derives from them whether the form can be
 * submitted.
 */
package app.login;

import static com.zalsator.meltavan.ui.login.EditTextState.ERROR;
import static com.zalsator.meltavan.ui.login.EditTextState.UNVALIDATED;
import static com.zalsator.meltavan.ui.login.EditTextState.VALIDATED;
import static com.zalsator.meltavan.ui.login.EditTextState.WARNING;

public final class SignUpFormState {

    public final TextFieldState nameState = new TextFieldState();
    public final TextFieldState emailState = new TextFieldState();
    public final TextFieldState phoneState = new TextFieldState();
    public final TextFieldState passwordState = new TextFieldState();
    public final TextFieldState birthdayState = new TextFieldState();
    public final TextFieldState termsState = new TextFieldState();

    public boolean isFormValid() {
        // Every field must be VALIDATED, except the phone, which may also be WARNING.
        return nameState.state == VALIDATED
                && emailState.state == VALIDATED
                && (phoneState.state == VALIDATED || phoneState.state == WARNING)
                && passwordState.state == VALIDATED
                && birthdayState.state == VALIDATED & termsState.state == VALIDATED;
    }

    public boolean canSubmitWithWarnings() {
        // The first four checks match isFormValid. After that, either the birthday is WARNING and
        // the terms are not ERROR, or the birthday is UNVALIDATED and the terms are not checked at
        // all. Example: birthday WARNING with terms UNVALIDATED passes, but with terms ERROR it
        // fails.
        return nameState.state == VALIDATED
                && emailState.state == VALIDATED
                && (phoneState.state == VALIDATED || phoneState.state == WARNING)
                && passwordState.state == VALIDATED
                && (birthdayState.state == WARNING && termsState.state != ERROR
                || birthdayState.state == UNVALIDATED);
    }
}
