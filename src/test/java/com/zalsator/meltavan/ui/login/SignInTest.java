/*
 * Robolectric tests of the username and password screen against TestBackend's BackendState. The
 * signIn helper fills both fields and clicks the button; each test then waits for the result,
 * which is a stored session and the main screen, an error line, or field errors, and checks
 * AuthStore.
 */
package com.zalsator.meltavan.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import app.auth.AuthStore;
import backend.BackendState;
import backend.TestBackend;
import com.zalsator.meltavan.ui.MainActivity;
import devicekeystore.AndroidKeyStoreProvider;
import com.google.android.material.textfield.TextInputLayout;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.me.edispatchesapp.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Sign-in: the launcher's user-login screen against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * Runs once before any activity is built in this class.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        // before the app makes its first HTTP client; the device's key store keeps the sign-in secrets
        TestBackend.state();
        AndroidKeyStoreProvider.install();
    }

    /**
     * Returns right after the click, so callers must wait with await for any result from the
     * network.
     */
    private static LoginActivity signIn(String username, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.tet_username)).setText(username);
        ((EditText) activity.findViewById(R.id.tet_password)).setText(password);
        activity.findViewById(R.id.bt_login).performClick();
        return activity;
    }

    @Test
    public void signsInAndGoesOnToTheMainScreen() throws Exception {
        BackendState state = TestBackend.state();
        int org = state.addSubscriber("County Fire");
        int station = state.addSubAccount(org, "Station 1", 0, true);
        int user = state.addUser("alice", "secret", "Alice", "Ng", "alice@mail.test", "555-0100");
        state.addRecipient(user, org, station, 1, 1, 6, 1, 1);

        LoginActivity activity = signIn("alice", "secret");
        // Sign-in finishes in the background, so the test waits for AuthStore to report it before
        // asserting.
        TestBackend.await(() -> AuthStore.isSignedIn(activity));

        assertTrue(AuthStore.isSignedIn(activity));
        // peek leaves the started Intent in place so the wait can poll it, and the get below then
        // takes it off to check its class.
        TestBackend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheErrorAndStaysSignedOut() throws Exception {
        BackendState state = TestBackend.state();
        state.addUser("bob", "right", "Bob", "Li", "bob@mail.test", "555-0101");

        LoginActivity activity = signIn("bob", "wrong");
        TextView error = activity.findViewById(R.id.tv_login_error);
        TestBackend.await(() -> error.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, error.getVisibility());
        // The error is shown and AuthStore still reports no session.
        assertFalse(AuthStore.isSignedIn(activity));
    }

    @Test
    public void blankFieldsAreRefusedWithoutARequest() throws Exception {
        // No wait follows the click, so the field errors must already be set by the time it
        // returns, and no auth token is stored.
        LoginActivity activity = signIn("", "");

        TextInputLayout username = activity.findViewById(R.id.til_username);
        TextInputLayout password = activity.findViewById(R.id.til_password);
        assertEquals(activity.getString(R.string.error_user_blank), String.valueOf(username.getError()));
        assertEquals(activity.getString(R.string.error_pass_blank), String.valueOf(password.getError()));
        assertFalse(AuthStore.hasAuthToken(activity));
    }
}
