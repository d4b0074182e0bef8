/*
 * Robolectric tests that drive the More tab's Account and Help & Support screens by clicking rows
 * by their labels, then check both the screen and the records held in the shared BackendState.
 * Each test signs in its own member under a username no other test here uses, so the tests can
 * share one backend without clashing. A test acts, polls with TestBackend.await until the expected
 * state appears, then asserts that same state, so the test still fails on it if await gives up
 * without throwing. linkAdmin, editProfile and summary bundle the steps that several tests repeat.
 */
package com.zalsator.meltavan.ui.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.preference.Preference;
import backend.BackendState;
import backend.TestBackend;
import com.zalsator.meltavan.ui.account.ValidatedLayout;
import devicekeystore.AndroidKeyStoreProvider;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.me.edispatchesapp.R;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Account screen and the support diagnostics of the More tab, over the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountAndSupportTest {

    /**
     * Runs once for the class, before any test builds an activity: it creates the backend state
     * and installs the key store provider.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        TestBackend.state();
        AndroidKeyStoreProvider.install();
    }

    @Test
    public void phoneCallsDiagnosticPlacesTheTestCall() throws Throwable {
        BackendState state = TestBackend.state();
        // The returned signin id is how the later asserts find this member's records in the
        // backend.
        int user = TestBackend.signedInMember(state, "callcheck");
        // what RxJava could not deliver: on a device it ends the app
        List<Throwable> undelivered = TestBackend.rxErrorsDuring(() -> {
            // The path goes Help & Support, then Diagnostics, then Phone calls, then Start; each
            // click looks its row up by the label text.
            MoreActivity activity = MoreJobsTest.more("help_and_support");
            MoreJobsTest.click(activity, "Diagnostics");
            MoreJobsTest.click(activity, "Phone calls");
            MoreJobsTest.click(activity, "Start");
            // The call is placed asynchronously, so the test waits until the completion text is in
            // the view tree.
            TestBackend.await(() -> TestBackend.find(activity.getWindow().getDecorView(), "Test call completed") != null);

            assertTrue(TestBackend.find(activity.getWindow().getDecorView(), "Test call completed") != null);
        });
        // The outbox must hold a voice record whose signinId equals this member's id.
        // Integer.valueOf boxes the int so that equals can match the map's boxed value.
        assertTrue(state.records("outbox").stream().anyMatch(m -> "voice".equals(m.get("kind")) && Integer.valueOf(user).equals(m.get("signinId"))));
        // List.of() equals any empty list, so this holds only if RxJava had no error it could not
        // deliver during the block.
        assertEquals(List.of(), undelivered);
    }

    @Test
    public void accountScreenLinksTheAdmin() throws Exception {
        BackendState state = TestBackend.state();
        int user = TestBackend.signedInMember(state, "acctlink");
        // The admin is created under the member's current subscriber, so the link is within the
        // member's own organisation.
        int admin = state.addAdmin("acctlinkadmin", "adminpw", state.current("subscriber"));

        MoreActivity activity = MoreJobsTest.more("account");
        linkAdmin(activity, "acctlinkadmin", "adminpw");
        // Linking reports success only through a toast, so the wait polls the latest toast text.
        TestBackend.await(() -> activity.getString(R.string.msg_link_completed).equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(activity.getString(R.string.msg_link_completed), ShadowToast.getTextOfLatestToast());
        // The backend keeps the admin id as text on the signin record, so the int is turned into a
        // String before comparing.
        assertEquals(String.valueOf(admin), state.get("signin", user).path("adminId").asText());
    }

    @Test
    public void accountScreenUnlinksTheAdmin() throws Exception {
        BackendState state = TestBackend.state();
        // The organisation, station and member are built by hand instead of through
        // signedInMember, so that adminId can be set on the signin record before the sign-in reads
        // it.
        int org = state.addSubscriber("Unlink Rescue");
        int station = state.addSubAccount(org, "Unlink Station", 0, true);
        int user = state.addUser("acctunlink", "secret", "Kim", "Unlink", "acctunlink@mail.test", "555-0111");
        state.addRecipient(user, org, station, 1, 1, 6, 1, 1);
        // linked before sign-in, as the backend's linkAdmin leaves it
        state.get("signin", user).put("adminId", String.valueOf(state.addAdmin("unlinkadmin", "adminpw", org)))
                .put("adminUsername", "unlinkadmin");
        // Signing in after the link is set up means the session starts with the admin already
        // linked.
        TestBackend.signIn("acctunlink", "secret");

        MoreActivity activity = MoreJobsTest.more("account");
        MoreJobsTest.click(activity, "Unlink Administrator Account");
        // button1 is the dialog's positive button; clicking it confirms the unlink.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        View root = activity.getWindow().getDecorView();
        TestBackend.await(() -> TestBackend.find(root, activity.getString(R.string.msg_unlink_completed)) != null);

        assertTrue(TestBackend.find(root, activity.getString(R.string.msg_unlink_completed)) != null);
        // After the unlink, the same row offers linking again.
        assertTrue(TestBackend.find(root, "Link Administrator Account") != null);
        // The adminId field must be gone from the record altogether, not just emptied.
        assertFalse(state.get("signin", user).has("adminId"));
    }

    @Test
    public void changedEmailIsTheAccountsAddress() throws Exception {
        BackendState state = TestBackend.state();
        int user = TestBackend.signedInMember(state, "acctmail");

        MoreActivity activity = editProfile();
        MoreJobsTest.click(activity, "Email");
        // The email form is only in the view tree after the Email row has opened it.
        TestBackend.await(() -> activity.findViewById(R.id.tet_new_email1) != null);
        ((EditText) activity.findViewById(R.id.tet_new_email1)).setText("kim.new@mail.test");
        ((EditText) activity.findViewById(R.id.tet_new_email2)).setText("kim.new@mail.test");
        activity.findViewById(R.id.bt_change_email).performClick();
        // The preference summary updates only after the backend answers, so the test waits for the
        // new address.
        TestBackend.await(() -> "kim.new@mail.test".equals(summary(activity, "pref_app_profile_email")));

        assertEquals("kim.new@mail.test", summary(activity, "pref_app_profile_email"));
        // The backend record must hold the same address that the screen shows.
        assertEquals("kim.new@mail.test", state.get("signin", user).path("email").asText());
    }

    @Test
    public void changedUsernameShowsInItsRow() throws Exception {
        BackendState state = TestBackend.state();
        int user = TestBackend.signedInMember(state, "acctname");

        MoreActivity activity = editProfile();
        MoreJobsTest.click(activity, "Username");
        TestBackend.await(() -> activity.findViewById(R.id.tet_new_username1) != null);
        ((EditText) activity.findViewById(R.id.tet_current_password)).setText("secret");
        ((EditText) activity.findViewById(R.id.tet_new_username1)).setText("acctname2");
        ((EditText) activity.findViewById(R.id.tet_new_username2)).setText("acctname2");
        // The username change is checked against the current password typed above, which is the
        // member's sign-in password.
        activity.findViewById(R.id.bt_change_username).performClick();
        TestBackend.await(() -> "acctname2".equals(summary(activity, "pref_app_profile_username")));

        assertEquals("acctname2", summary(activity, "pref_app_profile_username"));
        assertEquals("acctname2", state.get("signin", user).path("userName").asText());
        // back on the Account screen, its rows show the profile's own values
        activity.getOnBackPressedDispatcher().onBackPressed();
        // Waiting for the email row's summary to show the member's original address confirms that
        // the Account screen has reloaded the profile.
        TestBackend.await(() -> activity.findViewById(R.id.vl_email) != null
                && "acctname@mail.test".contentEquals(((ValidatedLayout) activity.findViewById(R.id.vl_email)).summaryView.getText()));
        assertEquals("acctname2", ((TextView) activity.findViewById(R.id.tv_username)).getText().toString());
        // The email is unchanged here because only the username was edited.
        assertEquals("acctname@mail.test", ((ValidatedLayout) activity.findViewById(R.id.vl_email)).summaryView.getText().toString());
    }

    @Test
    public void wrongPasswordsAreRefused() throws Exception {
        BackendState state = TestBackend.state();
        int user = TestBackend.signedInMember(state, "acctwrong");
        state.addAdmin("acctwrongadmin", "adminpw", state.current("subscriber"));

        // linking an admin with a wrong admin password
        MoreActivity account = MoreJobsTest.more("account");
        // notit is not the admin's password, so the link must fail.
        linkAdmin(account, "acctwrongadmin", "notit");
        View root = account.getWindow().getDecorView();
        TestBackend.await(() -> TestBackend.find(root, account.getString(R.string.error_bad_userpass)) != null);
        assertTrue(TestBackend.find(root, account.getString(R.string.error_bad_userpass)) != null);
        // The failed link must leave the signin record without an adminId.
        assertFalse(state.get("signin", user).has("adminId"));

        // deleting the account with a wrong password
        MoreActivity activity = editProfile();
        // the last row of the list, below the screen's fold
        MoreJobsTest.preference(activity.getSupportFragmentManager(), "pref_delete_account").performClick();
        TestBackend.await(() -> activity.findViewById(R.id.tet_current_password) != null);
        ((EditText) activity.findViewById(R.id.tet_current_password)).setText("notit");
        // Delete asks for a confirmation, which the next line accepts with the positive button.
        activity.findViewById(R.id.mb_delete_account).performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        TestBackend.await(() -> TestBackend.find(activity.getWindow().getDecorView(), activity.getString(R.string.error_bad_pass)) != null);
        assertTrue(TestBackend.find(activity.getWindow().getDecorView(), activity.getString(R.string.error_bad_pass)) != null);
        // The signin record still exists, so the wrong password stopped the deletion.
        assertTrue(state.get("signin", user) != null);
    }

    /** The admin link screen of the Account entry, submitted with the admin's credentials. */
    static void linkAdmin(MoreActivity activity, String username, String password) throws InterruptedException {
        // The caller must already be on the Account screen, because the link row is found by its
        // label there.
        MoreJobsTest.click(activity, "Link Administrator Account");
        TestBackend.await(() -> activity.findViewById(R.id.bt_admin_link) != null);
        ((EditText) activity.findViewById(R.id.tet_username)).setText(username);
        ((EditText) activity.findViewById(R.id.tet_password)).setText(password);
        // This only submits the form; each caller waits for the outcome it expects.
        activity.findViewById(R.id.bt_admin_link).performClick();
    }

    /** The Edit profile screen of the Account entry, once it shows the profile from the backend. */
    static MoreActivity editProfile() throws InterruptedException {
        MoreActivity activity = MoreJobsTest.more("account");
        // The Edit profile row appears only once the Account screen has been built, so the click
        // waits for it.
        TestBackend.await(() -> activity.findViewById(R.id.ll_edit_profile) != null);
        activity.findViewById(R.id.ll_edit_profile).performClick();
        // A non-null email summary means the profile has been loaded from the backend.
        TestBackend.await(() -> summary(activity, "pref_app_profile_email") != null);
        return activity;
    }

    /**
     * The summary text of a preference row, or null when the row is absent or has no summary yet;
     * await lambdas can therefore poll before the screen exists without throwing.
     */
    static String summary(MoreActivity activity, String key) {
        Preference preference = MoreJobsTest.preference(activity.getSupportFragmentManager(), key);
        return preference == null || preference.getSummary() == null ? null : preference.getSummary().toString();
    }
}
