/*
 * Checks isFormValid and canSubmitWithWarnings over combinations of field states, each built on
 * one filled form.
 */
package app.login;

import static com.zalsator.meltavan.ui.login.EditTextState.ERROR;
import static com.zalsator.meltavan.ui.login.EditTextState.UNVALIDATED;
import static com.zalsator.meltavan.ui.login.EditTextState.VALIDATED;
import static com.zalsator.meltavan.ui.login.EditTextState.WARNING;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The sign-up form's rules: which field states let the form be sent, with or without warnings. */
public class SignUpFormStateTest {

    /**
     * Every field is validated except the phone, which carries a warning.
     */
    private static SignUpFormState filled() {
        SignUpFormState form = new SignUpFormState();
        form.firstNameState.state = VALIDATED;
        form.lastNameState.state = VALIDATED;
        form.phoneState.state = WARNING;
        form.phoneConfirmState.state = VALIDATED;
        form.emailState.state = VALIDATED;
        form.emailConfirmState.state = VALIDATED;
        return form;
    }

    @Test
    public void aFilledFormIsValidWithAPhoneWarning() {
        // A phone warning alone still counts as valid, while an error on its confirmation blocks
        // both ways of sending.
        assertTrue(filled().isFormValid());
        SignUpFormState form = filled();
        form.phoneConfirmState.state = ERROR;
        assertFalse(form.isFormValid());
        assertFalse(form.canSubmitWithWarnings());
    }

    @Test
    public void anEmailWarningIsSentOnlyWithItsConfirmationNotInError() {
        SignUpFormState form = filled();
        // An email warning makes the form invalid but still sendable with warnings, until its
        // confirmation is in error.
        form.emailState.state = WARNING;
        assertFalse(form.isFormValid());
        assertTrue(form.canSubmitWithWarnings());
        form.emailConfirmState.state = ERROR;
        assertFalse(form.canSubmitWithWarnings());
        // With the email back to unvalidated, the confirmation error no longer blocks sending with
        // warnings.
        form.emailState.state = UNVALIDATED;
        assertTrue(form.canSubmitWithWarnings());
    }
}
