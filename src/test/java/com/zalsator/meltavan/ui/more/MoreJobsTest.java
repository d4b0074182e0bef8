/*
 * Robolectric tests of the Messages tab and the More screens, each seeding a BackendState, signing
 * a user in, driving the screen by clicks and typed text, then waiting with TestBackend.await
 * until the effect shows in the backend state, a toast or the Zendesk ticket list. The helpers
 * share one pattern: click finds a text, climbs to its clickable view, clicks it and calls settle
 * so the screen can react. preference searches nested fragments for a key. more opens MoreActivity
 * at a chosen section, and ticketForm builds on it for the two ticket tests.
 */
package com.zalsator.meltavan.ui.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import backend.BackendState;
import backend.TestBackend;
import com.zalsator.meltavan.ui.MainActivity;
import com.zalsator.meltavan.ui.account.AdminLinkFragment;
import com.zalsator.meltavan.ui.alert.AlertActivity;
import com.zalsator.meltavan.ui.login.NeedsMigrateFragment;
import com.zalsator.meltavan.ui.messaging.ComposeMessageActivity;
import devicekeystore.AndroidKeyStoreProvider;
import java.util.Map;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.me.edispatchesapp.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import zendesk.support.RequestProvider;

/** The Messages tab and the More screens (settings, account, support) over the backend and Zendesk stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class MoreJobsTest {

    /**
     * Runs once before any test in the class, so the backend state and the key store provider
     * exist before the first activity is built.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        TestBackend.state();
        AndroidKeyStoreProvider.install();
    }

    /** Clicks the text as a user does: its nearest clickable view (a list row, a button). */
    static void click(Activity activity, String text) throws InterruptedException {
        // Searching from the decor view covers every view of the activity's window, including
        // fragment views, but not dialogs, which have their own windows.
        View root = activity.getWindow().getDecorView();
        TestBackend.await(() -> TestBackend.find(root, text) != null);
        // The lookup is repeated because the await lambda keeps no result; the loop below then
        // climbs from the matched view, such as a TextView in a list row, to its first clickable
        // ancestor, such as the row itself.
        View view = TestBackend.find(root, text);
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
        // Settling after the click lets the screen run what the click posted before the caller
        // looks for the next text.
        settle();
    }

    /** Lets the screen take a step: the main looper runs for half a second. */
    static void settle() throws InterruptedException {
        // Twenty steps of 25 ms give about half a second, with the main looper idled at each step
        // so tasks that background threads post back to it also run.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
    }

    /** The preference under the key in the shown preference screens. */
    static Preference preference(FragmentManager fragments, String key) {
        for (Fragment fragment : fragments.getFragments()) {
            // Only PreferenceFragmentCompat screens are searched directly; any other fragment
            // yields null here and is searched through its children below.
            Preference found = fragment instanceof PreferenceFragmentCompat
                    ? ((PreferenceFragmentCompat) fragment).findPreference(key) : null;
            // Child fragments are searched only for added fragments, since getChildFragmentManager
            // throws on a fragment that is not attached; the recursion covers preference screens
            // nested at any depth.
            if (found == null && fragment.isAdded()) found = preference(fragment.getChildFragmentManager(), key);
            if (found != null) return found;
        }
        // Null when no fragment at any depth holds the key; callers click the result directly, so
        // a wrong key fails with a NullPointerException.
        return null;
    }

    /** Whether the backend sends the member's alerts by text message. */
    static boolean textAlertsOn(BackendState state, int signinId) {
        // Reads the first recipient record whose signinId matches and follows settings, then text,
        // then enabled.
        return state.first("recipient", "signinId", signinId).path("settings").path("text").path("enabled").asBoolean();
    }

    static MoreActivity more(String startDest) {
        // As MorePreferenceFragment.startMoreActivity builds it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoreActivity.class).putExtra("start_dest", startDest);
        // setup() takes the activity through create, start and resume, and the start_dest extra
        // picks the section it opens on: "settings", "account" or "help_and_support" in these
        // tests.
        return Robolectric.buildActivity(MoreActivity.class, intent).setup().get();
    }

    @Test
    public void messagesTabListsThePriorityMessage() throws Exception {
        // Chief and medic are recipients of the same station, and the chief's priority text goes
        // to the medic's recipient id, so signed in as the medic the Messages tab should list it.
        BackendState state = TestBackend.state();
        int org = state.addSubscriber("Harbor EMS");
        int station = state.addSubAccount(org, "Harbor 1", 0, true);
        int chief = state.addUser("harborchief", "secret", "Lee", "Chief", "chief@mail.test", "555-0120");
        state.addRecipient(chief, org, station, 1, 1, 6, 1, 1);
        int user = state.addUser("harbormedic", "secret", "Ana", "Medic", "medic@mail.test", "555-0121");
        int member = state.addRecipient(user, org, station, 1, 1, 6, 1, 1);
        state.sendPriorityText(chief, "Staff meeting at 18:00", member);
        TestBackend.signIn("harbormedic", "secret");
        TestBackend.hostPlaybackService();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Switching to the Messages tab starts its load from the backend; the await below waits
        // for the message text to appear.
        activity.findViewById(R.id.menu_messaging).performClick();
        View root = activity.getWindow().getDecorView();
        TestBackend.await(() -> TestBackend.find(root, "Staff meeting at 18:00") != null);

        assertTrue(TestBackend.find(root, "Staff meeting at 18:00") != null);
    }

    @Test
    public void priorityTextGoesToTheChosenRecipients() throws Exception {
        // The chief may send only through the administrator linked below, whose id is stored on
        // the chief's sign-in record as a string.
        BackendState state = TestBackend.state();
        int org = state.addSubscriber("Cove EMS");
        int station = state.addSubAccount(org, "Cove 1", 0, true);
        int chief = state.addUser("covechief", "secret", "Rae", "Chief", "rae@mail.test", "555-0122");
        state.addRecipient(chief, org, station, 1, 1, 6, 1, 1);
        int medic = state.addUser("covemedic", "secret", "Tom", "Medic", "tom@mail.test", "555-0123");
        state.addRecipient(medic, org, station, 1, 1, 6, 1, 1);
        // the chief's sign-in is linked to an administrator who may send priority texts
        state.get("signin", chief).put("adminId", String.valueOf(state.addAdmin("coveadmin", "adminpw", org)));
        TestBackend.signIn("covechief", "secret");

        ComposeMessageActivity compose = Robolectric.buildActivity(ComposeMessageActivity.class).setup().get();
        // Opens the recipient picker; its select-all button appears only after the picker is
        // shown, hence the await and settle before clicking it.
        compose.findViewById(R.id.mcv_compose_recipients).performClick();
        TestBackend.await(() -> compose.findViewById(R.id.bt_recipients_select_all) != null);
        settle();
        compose.findViewById(R.id.bt_recipients_select_all).performClick();
        // Applying the selection closes the picker, and the settle lets the compose screen take
        // the chosen recipients before the text is typed.
        compose.findViewById(R.id.mb_filter_apply).performClick();
        settle();
        ((EditText) compose.findViewById(R.id.tet_compose_ptext)).setText("Drill moved to Friday");
        compose.findViewById(R.id.mb_send_ptext).performClick();
        // Waits until exactly one message has the chief as sender, the one this send makes.
        TestBackend.await(() -> state.where("message", "senderSigninId", chief).size() == 1);

        assertEquals("Drill moved to Friday", state.where("message", "senderSigninId", chief).get(0).path("messageText").asText());
    }

    @Test
    public void organizationSettingTurnsTextAlertsOff() throws Exception {
        BackendState state = TestBackend.state();
        // The returned sign-in id is what textAlertsOn matches against each recipient's signinId.
        int user = TestBackend.signedInMember(state, "tonesuser");

        MoreActivity activity = more("settings");
        // "Tones" opens the tones list, whose row for the member's station reads the username
        // followed by " Station".
        click(activity, "Tones");
        click(activity, "tonesuser Station");
        // The text-message switch of the organisation screen ("Enabled" under "Text messages").
        preference(activity.getSupportFragmentManager(), "pref_text_messages_enable").performClick();
        // The switch's change reaches the backend asynchronously, so the test waits until the
        // recipient's text setting reads false.
        TestBackend.await(() -> !textAlertsOn(state, user));

        assertFalse(textAlertsOn(state, user));
    }

    @Test
    public void editProfileChangesTheFirstName() throws Exception {
        BackendState state = TestBackend.state();
        int user = TestBackend.signedInMember(state, "profileuser");

        MoreActivity activity = more("account");
        // The account screen builds its rows after the activity is set up, so the edit-profile row
        // may not exist yet.
        TestBackend.await(() -> activity.findViewById(R.id.ll_edit_profile) != null);
        activity.findViewById(R.id.ll_edit_profile).performClick();
        // Clicking the "First name" preference opens an edit-text dialog;
        // ShadowDialog.getLatestDialog below returns it.
        click(activity, "First name");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(android.R.id.edit)).setText("Robin");
        // android.R.id.button1 is the dialog's positive button, which saves the typed name.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        TestBackend.await(() -> "Robin".equals(state.get("signin", user).path("firstName").asText()));

        assertEquals("Robin", state.get("signin", user).path("firstName").asText());
    }

    @Test
    public void adminLinkScreenLinksTheAccountToTheAdmin() throws Exception {
        BackendState state = TestBackend.state();
        int user = TestBackend.signedInMember(state, "linkuser");
        // The admin belongs to the current subscriber.
        int admin = state.addAdmin("linkadmin", "adminpw", state.current("subscriber"));

        MoreActivity activity = more("account");
        AdminLinkFragment fragment = new AdminLinkFragment();
        // commitNow adds the fragment at once, so requireView on the next lines already has its
        // views.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ((EditText) fragment.requireView().findViewById(R.id.tet_username)).setText("linkadmin");
        ((EditText) fragment.requireView().findViewById(R.id.tet_password)).setText("adminpw");
        fragment.requireView().findViewById(R.id.bt_admin_connect).performClick();
        TestBackend.await(() -> activity.getString(R.string.msg_link_completed).equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(activity.getString(R.string.msg_link_completed), ShadowToast.getTextOfLatestToast());
        // The link is stored on the member's sign-in as the admin id in text form.
        assertEquals(String.valueOf(admin), state.get("signin", user).path("adminId").asText());
    }

    @Test
    public void migrationScreenOpensTheNewestCadAlert() throws Exception {
        BackendState state = TestBackend.state();
        int user = TestBackend.signedInMember(state, "legacyuser");
        // an account of the old version: no username yet
        state.get("signin", user).remove("userName");
        // deliverCadAlert returns the alert's id, which the started AlertActivity intent must
        // carry.
        int cad = state.deliverCadAlert(state.current("subscriber"), state.current("subaccount"),
                Map.of("nature", "Chimney fire", "street_address", "3 Oak Ln"), 30);

        MoreActivity activity = more("account");
        NeedsMigrateFragment fragment = new NeedsMigrateFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View recentCad = fragment.requireView().findViewById(R.id.btn_recent_cad);
        // The recent-CAD button becomes visible only once the newest alert has been fetched.
        TestBackend.await(() -> recentCad.getVisibility() == View.VISIBLE);
        recentCad.performClick();

        Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(AlertActivity.class.getName(), opened.getComponent().getClassName());
        // -1 is returned only when the intent lacks the id extra, so the check also fails if the
        // extra is absent.
        assertEquals(cad, opened.getIntExtra("com.zalsator.meltavan.id", -1));
    }

    @Test
    public void submittedTicketIsKeptWithItsText() throws Exception {
        TestBackend.signedInMember(TestBackend.state(), "ticketuser");

        MoreActivity activity = ticketForm();
        ((EditText) activity.findViewById(R.id.tet_submit_ticket_subject)).setText("Alerts arrive late");
        ((EditText) activity.findViewById(R.id.tet_submit_ticket_description)).setText("Pages reach my phone minutes late.");
        activity.findViewById(R.id.bt_submit_ticket).performClick();
        // Ticket submission is asynchronous; RequestProvider.tickets collects what the form
        // submitted.
        TestBackend.await(() -> RequestProvider.tickets.stream().anyMatch(t -> "Alerts arrive late".equals(t.request.getSubject())));

        assertTrue(RequestProvider.tickets.stream().anyMatch(t -> "Alerts arrive late".equals(t.request.getSubject())
                && t.request.getDescription().contains("Pages reach my phone minutes late.")
                && "ticketuser@mail.test".equals(t.requester.email)));
    }

    @Test
    public void ticketWithoutDescriptionIsRefused() throws Exception {
        TestBackend.signedInMember(TestBackend.state(), "blankticket");

        MoreActivity activity = ticketForm();
        ((EditText) activity.findViewById(R.id.tet_submit_ticket_subject)).setText("No words");
        activity.findViewById(R.id.bt_submit_ticket).performClick();
        // settle rather than await, since nothing is expected to reach the ticket list; the fixed
        // half second gives a wrong submission time to show up.
        settle();

        // The required-field error text shown on screen proves the form refused the empty
        // description.
        assertTrue(TestBackend.find(activity.getWindow().getDecorView(), activity.getString(R.string.error_required)) != null);
        assertFalse(RequestProvider.tickets.stream().anyMatch(t -> "No words".equals(t.request.getSubject())));
    }

    /** The ticket form of Help and support, once it holds the member's name and e-mail from the backend. */
    static MoreActivity ticketForm() throws InterruptedException {
        MoreActivity activity = more("help_and_support");
        click(activity, "Submit a ticket");
        // The e-mail field filling in shows the member's data has arrived, so a submit made
        // afterwards carries it.
        TestBackend.await(() -> activity.findViewById(R.id.tet_submit_ticket_email) != null
                && ((EditText) activity.findViewById(R.id.tet_submit_ticket_email)).length() > 0);
        // Logs can't be read here (no logcat), so the ticket goes without them.
        activity.findViewById(R.id.cb_attach_logs).performClick();
        return activity;
    }
}
