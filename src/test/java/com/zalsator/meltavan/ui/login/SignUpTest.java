/*
 * Robolectric tests that walk the sign-up screens from the sign-in screen through to the main
 * screen, and test the screen shown to a user who belongs to no organisation. The helpers act like
 * a user: they wait until a view is shown and enabled, move the focus before typing so the field
 * being left gets checked, key in PIN digits through the activity, and idle the main looper after
 * each step. The main test checks its results both on screen and in the BackendState tables signin
 * and outbox, and it reads the PIN from those tables.
 */
package com.zalsator.meltavan.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import androidx.lifecycle.ViewModelProvider;
import app.auth.AuthStore;
import backend.BackendState;
import backend.TestBackend;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.zalsator.meltavan.ui.MainActivity;
import devicekeystore.AndroidKeyStoreProvider;
import java.lang.reflect.Field;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.me.edispatchesapp.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Sign-up and onboarding: from the sign-in screen's "Sign up" to the main screen, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    /**
     * Runs once, before the first activity of the class is built.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        TestBackend.state();
        AndroidKeyStoreProvider.install();
    }

    /** The launcher's sign-in screen; a new test has a new Application, the view-model factory still the last one. */
    private static LoginActivity launch() throws Exception {
        // Clears the static _instance field by reflection so the next factory lookup builds a new
        // one for this test's Application.
        Field shared = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("_instance");
        shared.setAccessible(true);
        shared.set(null, null);
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** The view once it is on screen. */
    private static <T extends View> T shown(Activity activity, int id) throws InterruptedException {
        // Checks isShown as well as findViewById, so the wait lasts until the view is on a visible
        // screen and not just inflated.
        TestBackend.await(() -> activity.findViewById(id) != null && activity.findViewById(id).isShown());
        return activity.findViewById(id);
    }

    /** Taps the button once the screen enables it. */
    private static void tap(Activity activity, int id) throws InterruptedException {
        View button = shown(activity, id);
        TestBackend.await(button::isEnabled);
        // The message names the button's resource entry, so a failure points to the button that
        // never became enabled.
        assertTrue("enabled: " + activity.getResources().getResourceEntryName(id), button.isEnabled());
        button.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Lets the screen take a step: the check that a focus change starts runs in the background. */
    private static void settle() throws InterruptedException {
        // 20 rounds of idle plus a 25 ms sleep give the background check about 500 ms to post its
        // result back to the main thread.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
    }

    /** Types into a field as a user does: it takes the focus, then the text. */
    private static void type(Activity activity, int id, String text) throws InterruptedException {
        View field = shown(activity, id);
        // A NuxEditText wraps its own EditText, so the focus and text go to that inner field.
        EditText edit = field instanceof NuxEditText ? ((NuxEditText) field).editText : (EditText) field;
        edit.requestFocus();
        settle();
        edit.setText(text);
        ShadowLooper.idleMainLooper();
    }

    /** Moves the focus to the field, as a tap on it does; the field it leaves is checked. */
    private static void focus(Activity activity, int id) throws InterruptedException {
        View field = shown(activity, id);
        (field instanceof NuxEditText ? ((NuxEditText) field).editText : field).requestFocus();
        settle();
    }

    /** Taps the PIN's first field and types the digits as a keyboard does, each key to the view that has the focus. */
    private static void keyIn(Activity activity, PasscodeLayout passcode, String digits) throws InterruptedException {
        // The first digit field takes the focus; after that the keys are sent to the activity,
        // which passes them to whichever view has the focus, so the PIN's own focus moves are
        // exercised.
        passcode.digitFields.get(0).editText.requestFocus();
        settle();
        for (char digit : digits.toCharArray()) {
            // Digit key codes run in order from KEYCODE_0, so for example '7' becomes KEYCODE_0 +
            // 7, which is KEYCODE_7.
            int code = KeyEvent.KEYCODE_0 + (digit - '0');
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
            ShadowLooper.idleMainLooper();
        }
        assertEquals(digits, passcode.getText());
        // each typed digit is masked
        assertTrue(passcode.digitFields.get(0).editText.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    /** Waits for the field's error text. */
    private static String error(Activity activity, int id, int expected) throws InterruptedException {
        // Waits until the field's TextInputLayout shows the expected string and then returns that
        // text, so the caller's assertEquals compares the same string.
        NuxEditText field = activity.findViewById(id);
        String text = activity.getString(expected);
        TestBackend.await(() -> text.equals(String.valueOf(field.textInputLayout.getError())));
        return String.valueOf(field.textInputLayout.getError());
    }

    /**
     * A person who exists only as a recipient with a phone number signs up, verifies by SMS PIN,
     * links an administrator and ends up signed in.
     */
    @Test
    public void signsUpFromTheSignInScreenThroughToTheMainScreen() throws Exception {
        BackendState state = TestBackend.state();
        int org = state.addSubscriber("Harbor EMS");
        int station = state.addSubAccount(org, "Harbor Station", 0, true);
        int person = state.addUser(null, null, "Dana", "Cole", null, "5550142201");
        state.addRecipient(person, org, station, 1, 1, 6, 1, 1);
        state.addAdmin("harboradmin", "adminpass1", org);
        LoginActivity activity = launch();
        tap(activity, R.id.bt_signup);

        // the form, in the order on screen; a short phone number is refused until it is retyped
        type(activity, R.id.net_first_name, "Dana");
        type(activity, R.id.net_last_name, "Cole");
        // Nine digits is short of a full number, so phone_incomplete is expected; the check runs
        // when the field loses the focus while the second field is typed.
        type(activity, R.id.net_phone_number1, "555014220");
        type(activity, R.id.net_phone_number2, "555014220");
        assertEquals(activity.getString(R.string.error_phone_incomplete), error(activity, R.id.net_phone_number1, R.string.error_phone_incomplete));
        type(activity, R.id.net_phone_number1, "5550142201");
        type(activity, R.id.net_phone_number2, "5550142201");
        type(activity, R.id.net_email1, "dana@mail.test");
        type(activity, R.id.net_email2, "dana@mail.test");
        // Moving the focus to the nickname makes the second email field lose it and be checked,
        // which the continue button waits for.
        focus(activity, R.id.net_nickname);
        tap(activity, R.id.mb_nux_sign_up_continue);

        // username and password; a too-short username is refused
        type(activity, R.id.net_username, "dc");
        // Typing the password moves the focus off the username, which runs the length check that
        // refuses "dc".
        type(activity, R.id.net_password1, "harbor2024");
        assertEquals(activity.getString(R.string.error_username_length), error(activity, R.id.net_username, R.string.error_username_length));
        type(activity, R.id.net_username, "danacole");
        type(activity, R.id.net_password2, "harbor2024");
        // Returning the focus to the username makes the second password field lose it, so it is
        // checked before continuing.
        focus(activity, R.id.net_username);
        tap(activity, R.id.mb_nux_user_account_continue);
        tap(activity, R.id.bt_tos_agree);
        tap(activity, R.id.bt_pp_agree);

        // the PIN the backend texted; an empty and a wrong one are refused
        PasscodeLayout passcode = shown(activity, R.id.pl_verify_code);
        // The PIN is read from the state and matched in the outbox by its text, which shows it
        // went out as an SMS to the number typed on the form.
        TestBackend.await(() -> state.code("phone", person) != null);
        String pin = state.code("phone", person);
        ObjectNode sms = state.all("outbox").stream().filter(m -> pin.equals(m.path("text").asText())).findFirst().orElseThrow();
        assertEquals("sms", sms.path("kind").asText());
        assertEquals("5550142201", sms.path("to").asText());
        assertEquals(6, passcode.digitCount);
        // The editor's Done action on the last of the 6 digit fields, with nothing typed, shows
        // the passcode_blank error.
        passcode.digitFields.get(5).editText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        TextView errorView = activity.findViewById(R.id.tv_verify_error);
        assertEquals(activity.getString(R.string.error_passcode_blank), String.valueOf(errorView.getText()));
        // Always keys in a PIN that differs from the real one: 918274 if the real PIN is 918273,
        // and 918273 otherwise.
        keyIn(activity, passcode, pin.equals("918273") ? "918274" : "918273");
        tap(activity, R.id.bt_verify_device);
        TestBackend.await(() -> activity.getString(R.string.error_passcode_wrong).contentEquals(errorView.getText()));
        assertEquals(activity.getString(R.string.error_passcode_wrong), String.valueOf(errorView.getText()));
        // The outbox size before the resend is the index of the message the resend adds, which is
        // read back below.
        int sent = state.all("outbox").size();
        tap(activity, R.id.bt_resend_text);
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog resentDialog = ShadowDialog.getLatestDialog();
        assertNotNull(TestBackend.find(resentDialog.getWindow().getDecorView(), activity.getString(R.string.title_pin_resent_success)));
        resentDialog.dismiss();
        ObjectNode resent = state.all("outbox").get(sent);
        assertEquals("5550142201", resent.path("to").asText());
        // The resent text must equal the state's current code, so the PIN keyed in next is the one
        // that is valid.
        assertEquals(state.code("phone", person), resent.path("text").asText());
        keyIn(activity, passcode, resent.path("text").asText());
        tap(activity, R.id.bt_verify_device);

        // finish setup: link the organisation's administrator (a wrong password refused), then continue
        tap(activity, R.id.bt_link_admin);
        type(activity, R.id.tet_username, "harboradmin");
        type(activity, R.id.tet_password, "wrong");
        // A wrong administrator password shows the link error and leaves adminId unset on the
        // person's signin record.
        tap(activity, R.id.bt_admin_link);
        shown(activity, R.id.tv_admin_link_error);
        assertNull(state.get("signin", person).get("adminId"));
        type(activity, R.id.tet_password, "adminpass1");
        tap(activity, R.id.bt_admin_link);
        TestBackend.await(() -> activity.getString(R.string.msg_link_completed).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(activity.getString(R.string.msg_link_completed), ShadowToast.getTextOfLatestToast());
        shown(activity, R.id.bt_finish_setup);
        // After a successful link, the link section is GONE and only the finish button stays.
        assertEquals(View.GONE, activity.findViewById(R.id.cl_link_admin).getVisibility());
        tap(activity, R.id.bt_finish_setup);

        TestBackend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(AuthStore.isSignedIn(activity));
        ObjectNode signin = state.get("signin", person);
        // The signin record now holds the chosen username, a validated phone flag of 1 and the
        // linked administrator.
        assertEquals("danacole", signin.path("userName").asText());
        assertEquals(1, signin.path("phoneValidated").asInt());
        assertEquals("harboradmin", signin.path("adminUsername").asText());
    }

    /**
     * A user with no recipient in any organisation lands on the not-a-customer screen after
     * sign-in; refresh keeps the stored username, and logout finishes the activity and clears it.
     */
    @Test
    public void aSignInOfNoOrganisationRefreshesAndLogsOutOnTheNotACustomerScreen() throws Exception {
        BackendState state = TestBackend.state();
        state.addUser("drifter", "secret9", "Lee", "Park", "lee@mail.test", "555-0177");
        LoginActivity activity = launch();
        type(activity, R.id.tet_username, "drifter");
        type(activity, R.id.tet_password, "secret9");
        tap(activity, R.id.bt_login);

        tap(activity, R.id.bt_nocustomer_refresh);
        // Refresh turns the button off while it runs, so the wait for it to be enabled again marks
        // the end of that call.
        TestBackend.await(() -> activity.findViewById(R.id.bt_nocustomer_refresh).isEnabled());
        assertTrue(activity.findViewById(R.id.bt_nocustomer_logout).isShown());
        assertTrue(AuthStore.hasUsername(activity));
        tap(activity, R.id.bt_nocustomer_logout);

        TestBackend.await(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertFalse(AuthStore.hasUsername(activity));
    }
}
