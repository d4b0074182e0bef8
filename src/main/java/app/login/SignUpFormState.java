/*
 * Holds one TextFieldState for each sign-up field and answers two questions about them: whether
 * every field is fully valid, and whether the form may go ahead with warnings. PhoneValidationTask
 * writes ERROR and a message into phoneState, then republishes this object through the view model.
 */
package app.login;

import static com.zalsator.meltavan.ui.login.EditTextState.ERROR;
import static com.zalsator.meltavan.ui.login.EditTextState.UNVALIDATED;
import static com.zalsator.meltavan.ui.login.EditTextState.VALIDATED;
import static com.zalsator.meltavan.ui.login.EditTextState.WARNING;

public final class SignUpFormState {

    public final TextFieldState firstNameState = new TextFieldState();
    public final TextFieldState lastNameState = new TextFieldState();
    public final TextFieldState phoneState = new TextFieldState();
    public final TextFieldState phoneConfirmState = new TextFieldState();
    public final TextFieldState emailState = new TextFieldState();
    public final TextFieldState emailConfirmState = new TextFieldState();

    /**
     * The strict check: names, phone confirmation, email and email confirmation must all be
     * VALIDATED, and only the phone may be WARNING. For example, an email in WARNING makes this
     * false even when every other field is VALIDATED.
     */
    public boolean isFormValid() {
        return firstNameState.state == VALIDATED
                && lastNameState.state == VALIDATED
                && (phoneState.state == VALIDATED || phoneState.state == WARNING)
                && phoneConfirmState.state == VALIDATED
                && emailState.state == VALIDATED & emailConfirmState.state == VALIDATED;
    }

    /**
     * Uses the same name and phone rules as isFormValid. Email may be WARNING if its confirmation
     * is not ERROR. If email is UNVALIDATED, its confirmation is not checked at all.
     */
    public boolean canSubmitWithWarnings() {
        // For example, email in WARNING with its confirmation UNVALIDATED passes here but fails
        // isFormValid.
        return firstNameState.state == VALIDATED
                && lastNameState.state == VALIDATED
                && (phoneState.state == VALIDATED || phoneState.state == WARNING)
                && phoneConfirmState.state == VALIDATED
                && (emailState.state == WARNING && emailConfirmState.state != ERROR
                || emailState.state == UNVALIDATED);
    }
}
