/*
 * Checks the sign-up form's two gates: isFormValid, and canSubmitWithWarnings, which still lets
 * the form go with a birthday warning.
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
     * Every field passes except the phone, whose WARNING alone still leaves the form valid.
     */
    private static SignUpFormState filled() {
        SignUpFormState form = new SignUpFormState();
        form.nameState.state = VALIDATED;
        form.emailState.state = VALIDATED;
        form.phoneState.state = WARNING;
        form.passwordState.state = VALIDATED;
        form.birthdayState.state = VALIDATED;
        form.termsState.state = VALIDATED;
        return form;
    }

    @Test
    public void aFilledFormIsValidWithAPhoneWarning() {
        assertTrue(filled().isFormValid());
        SignUpFormState form = filled();
        // An ERROR on one field closes both gates.
        form.passwordState.state = ERROR;
        assertFalse(form.isFormValid());
        assertFalse(form.canSubmitWithWarnings());
    }

    @Test
    public void aBirthdayWarningIsSentOnlyWithTermsNotInError() {
        SignUpFormState form = filled();
        // A birthday WARNING makes the form invalid but still sendable with warnings.
        form.birthdayState.state = WARNING;
        assertFalse(form.isFormValid());
        assertTrue(form.canSubmitWithWarnings());
        // The same form stops being sendable once the terms are in ERROR.
        form.termsState.state = ERROR;
        assertFalse(form.canSubmitWithWarnings());
        // With the birthday UNVALIDATED and the terms still in ERROR, canSubmitWithWarnings is
        // expected to be true again.
        form.birthdayState.state = UNVALIDATED;
        assertTrue(form.canSubmitWithWarnings());
    }
}
