/*
 * Tests the dashboard's alert filter dialog and the CAD alert screen, using Robolectric and the
 * in-process test backend. twoOrganisations seeds one user in two organisations, with a CAD alert
 * for each and an audio alert for one of them. It signs that user in and builds MainActivity, then
 * waits until both addresses are listed. openFilter finds the filter dialog by its tag through
 * fragment(), which also searches child fragment managers. After Apply, settle pumps the main
 * looper until the list matches the expected result, and listed lays the list out very tall so
 * that AlertsTest.find can reach every row. The screen test follows one path: card click, started
 * intent, AlertActivity, map markers, the all-fields dialog, the response sheet and finally the
 * responder list.
 */
package com.zalsator.meltavan.ui.alert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import backend.BackendState;
import backend.TestBackend;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.internal.MapRenderer;
import com.zalsator.meltavan.ui.MainActivity;
import devicekeystore.AndroidKeyStoreProvider;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.me.edispatchesapp.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** The dashboard's alert filter, and the CAD alert screen opened from a dashboard card. */
@RunWith(RobolectricTestRunner.class)
public class AlertScreenTest {

    /**
     * Runs once before any test, so every test's activity finds the shared backend state touched
     * and the key store provider installed.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        TestBackend.state();
        AndroidKeyStoreProvider.install();
    }

    /** The fragment with the tag, anywhere under the fragment manager, or null. */
    static Fragment fragment(FragmentManager manager, String tag) {
        // Searches depth first, checking each fragment's own tag before its children. Only added
        // fragments are descended into, because getChildFragmentManager throws for a fragment that
        // is not attached to a host.
        for (Fragment fragment : manager.getFragments()) {
            if (tag.equals(fragment.getTag())) {
                return fragment;
            }
            Fragment found = fragment.isAdded() ? fragment(fragment.getChildFragmentManager(), tag) : null;
            if (found != null) {
                return found;
            }
        }
        // Null when no fragment at any depth has the tag, and also when the manager has no
        // fragments.
        return null;
    }

    /** Runs the main looper and its clock (list updates and their animations) until the condition holds. */
    static void settle(BooleanSupplier condition) throws InterruptedException {
        // Runs at most 1200 rounds of 50 ms looper time plus a 25 ms real sleep. That is 60 s of
        // looper clock and about 30 s of wall time. If the condition never holds, it returns
        // quietly and the asserts that follow report the failure.
        for (int i = 0; i < 1200 && !condition.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The real sleep gives work running on other threads time to post its results back to
            // the main looper before the next round.
            Thread.sleep(25);
        }
    }

    /** A row of the dashboard list holding the text, with the list laid out tall enough for all its rows. */
    static View listed(View list, String text) {
        // Keeps the list's current width but forces its height to exactly 20000 px. A list only
        // binds the rows that fit, so this makes rows below the screen searchable.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        // Layout must follow measure for the new size to take effect. The top stays where it is
        // and the bottom moves to top + 20000.
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getTop() + 20000);
        // Null when no visible row holds the text. The filter tests use this to assert that an
        // item has been hidden.
        return AlertsTest.find(list, text);
    }

    /** Opens the Filter menu's dialog from the alerts tab. */
    static View openFilter(MainActivity main) throws InterruptedException {
        // Simulates choosing the Filter action from the activity's options menu.
        Shadows.shadowOf(main).clickMenuItem(R.id.menu_filter_alerts);
        // The dialog fragment is added asynchronously, so the test waits for its tag before
        // looking it up and casting it.
        TestBackend.await(() -> fragment(main.getSupportFragmentManager(), "dialog_alert_filter") != null);
        DialogFragment dialog = (DialogFragment) fragment(main.getSupportFragmentManager(), "dialog_alert_filter");
        // Uses "South EMS" as the sign that the dialog's organisation list has loaded. That name
        // comes from twoOrganisations, so this helper only works after that setup.
        TestBackend.await(() -> dialog.getView() != null && AlertsTest.find(dialog.requireView(), "South EMS") != null);
        return dialog.requireView();
    }

    /** A user of two organisations with a past CAD alert of each and an active audio alert, on the alerts tab. */
    static MainActivity twoOrganisations(String username) throws Exception {
        BackendState state = TestBackend.state();
        int north = state.addSubscriber("North Fire");
        int northStation = state.addSubAccount(north, "Engine 1", 0, true);
        int south = state.addSubscriber("South EMS");
        int southStation = state.addSubAccount(south, "Medic 4", 0, true);
        // The username also forms the email, so each test that passes its own name gets a distinct
        // user in the shared backend state.
        int user = state.addUser(username, "secret", "Hal", "Pike", username + "@mail.test", "555-0301");
        // Both recipients are added with identical settings, so the two organisations differ only
        // in their names, stations and alerts.
        state.addRecipient(user, north, northStation, 1, 1, 6, 1, 1);
        state.addRecipient(user, south, southStation, 1, 1, 6, 1, 1);
        state.deliverCadAlert(north, northStation, Map.of("nature", "Gas leak", "street_address", "22 Oak Rd"), 0);
        state.deliverCadAlert(south, southStation, Map.of("nature", "Chest pain", "street_address", "5 Bay St"), 0);
        // Only North gets the audio alert. Filtering out South must therefore still leave "North
        // Tones" listed.
        state.deliverAudioAlert(north, northStation, "North Tones", "N1.mp3", new byte[] {1, 2}, 30);
        TestBackend.signIn(username, "secret");
        TestBackend.hostPlaybackService();
        // setup() drives the activity through create, start, resume and visible before the test
        // inspects its views.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View list = main.findViewById(R.id.rv_dashboard_items);
        // Returns only once both organisations' CAD alerts are on the dashboard, so every caller
        // starts from the unfiltered list.
        TestBackend.await(() -> AlertsTest.find(list, "22 Oak Rd") != null && AlertsTest.find(list, "5 Bay St") != null);
        return main;
    }

    @Test
    public void filterByOrganisationHidesOnlyItsHistory() throws Exception {
        MainActivity main = twoOrganisations("hal");
        View dialog = openFilter(main);
        // The organisation name is a label beside its checkbox, so the checkbox is reached through
        // the label's parent. Clicking it toggles South, and the asserts below show that this
        // excludes South.
        View row = AlertsTest.find(dialog, "South EMS");
        ((CompoundButton) ((ViewGroup) row.getParent()).findViewById(R.id.checklist_checkbox)).performClick();
        dialog.findViewById(R.id.mb_filter_apply).performClick();

        View list = main.findViewById(R.id.rv_dashboard_items);
        // Waits for all three conditions together, because list updates animate and a
        // half-finished state could satisfy a single check too early.
        settle(() -> listed(list, "5 Bay St") == null && listed(list, "22 Oak Rd") != null
                && listed(list, "North Tones") != null);
        assertNull(listed(list, "5 Bay St"));
        assertNotNull(listed(list, "22 Oak Rd"));
        assertNotNull(listed(list, "North Tones"));
        // Filtering only changes what the screen shows: the backend still holds South's CAD alert.
        assertFalse(TestBackend.state().where("cad", "street_address", "5 Bay St").isEmpty());
    }

    @Test
    public void keywordShowsMatchingHistoryAndResetBringsAllBack() throws Exception {
        MainActivity main = twoOrganisations("ida");
        View dialog = openFilter(main);
        // Reset comes first so that the keyword is the only criterion left when Apply is pressed.
        dialog.findViewById(R.id.mb_filter_reset).performClick();
        ((SearchView) dialog.findViewById(R.id.srv_dashboard)).setQuery("Gas", false);
        // The query above was set with submit false, so it only fills the search field; Apply is
        // what filters the list.
        dialog.findViewById(R.id.mb_filter_apply).performClick();

        View list = main.findViewById(R.id.rv_dashboard_items);
        // "Gas" matches only North's nature, "Gas leak", so 22 Oak Rd stays and 5 Bay St
        // disappears.
        settle(() -> listed(list, "5 Bay St") == null && listed(list, "22 Oak Rd") != null);
        assertNull(listed(list, "5 Bay St"));
        assertNotNull(listed(list, "22 Oak Rd"));

        // Reopening creates a new dialog instance, and openFilter again waits for its organisation
        // list.
        View again = openFilter(main);
        // Reset followed by Apply clears the keyword, so both alerts must come back.
        again.findViewById(R.id.mb_filter_reset).performClick();
        again.findViewById(R.id.mb_filter_apply).performClick();
        settle(() -> listed(list, "5 Bay St") != null && listed(list, "22 Oak Rd") != null);
        assertNotNull(listed(list, "5 Bay St"));
        assertNotNull(listed(list, "22 Oak Rd"));
    }

    /** A marker of the map at the point (to 4 decimals), or null. */
    static MapRenderer.Marker marker(MapView map, double lat, double lng) {
        // Reads the markers directly from the map's q.map.markers field rather than from the
        // screen.
        for (MapRenderer.Marker marker : map.q.map.markers) {
            // Matches within 1e-4 degrees on each axis. The incident at 44.1 and the caller at
            // 44.1002 are 2e-4 apart, so each call finds only its own marker.
            if (Math.abs(marker.position.latitude - lat) < 1e-4 && Math.abs(marker.position.longitude - lng) < 1e-4) {
                return marker;
            }
        }
        return null;
    }

    @Test
    public void cadAlertScreenShowsSceneCallerResponseAndResponders() throws Exception {
        BackendState state = TestBackend.state();
        // Adds three response statuses. Id 2, "Scene", is the one the scene row records later in
        // this test.
        state.addResponseStatus(1, "Station", 1, "Station");
        state.addResponseStatus(2, "Scene", 2, "Scene");
        state.addResponseStatus(3, "Unable", 3, "Unable");
        int org = state.addSubscriber("Cove Fire");
        int station = state.addSubAccount(org, "Engine 9", 0, true);
        int user = state.addUser("remy", "secret", "Remy", "Park", "remy@mail.test", "555-0401");
        state.addRecipient(user, org, station, 1, 1, 6, 1, 1);
        // Places the incident at 44.1, -71.2. The caller location below is offset by 0.0002 and
        // 0.0003 degrees, so the two markers can be told apart.
        int cad = state.deliverCadAlert(org, station, Map.of("nature", "Structure fire", "street_address", "7 Cove Rd",
                "lat", "44.1", "long", "-71.2", "contact_phone", "5550999"), 30);
        // location_time is the current wall-clock time in whole seconds: milliseconds divided by
        // 1000.
        state.addCallerLocation(cad, Map.of("latitude", "44.1002", "longitude", "-71.2003", "caller_id", "5550999",
                "caller_name", "Ann Lee", "location_time", String.valueOf(System.currentTimeMillis() / 1000L)));
        TestBackend.signIn("remy", "secret");
        TestBackend.hostPlaybackService();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View list = main.findViewById(R.id.rv_dashboard_items);
        TestBackend.await(() -> AlertsTest.find(list, "7 Cove Rd") != null);
        View item = AlertsTest.find(list, "7 Cove Rd");
        // The matched text view itself has no click listener, so the loop walks up to the card
        // view that has one.
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        // Clicking the card only records the started intent. The test takes that intent and builds
        // AlertActivity from it.
        Intent open = Shadows.shadowOf(main).getNextStartedActivity();
        AlertActivity activity = Robolectric.buildActivity(AlertActivity.class, open).setup().get();
        View screen = activity.findViewById(R.id.fragment_container_alert);
        MapView map = activity.findViewById(R.id.mv_alert_map);
        // Waits until both the incident marker and the caller marker have been placed on the map.
        TestBackend.await(() -> marker(map, 44.1002, -71.2003) != null && marker(map, 44.1, -71.2) != null);
        assertNotNull(marker(map, 44.1, -71.2));
        assertNotNull(marker(map, 44.1002, -71.2003));
        // The whole window is searched, so an error message anywhere on the screen fails the test.
        assertNull(AlertsTest.find(activity.getWindow().getDecorView(), "Something went wrong"));

        activity.findViewById(R.id.ub_all_fields).performClick();
        // The all-fields dialog is added asynchronously under the tag "dialog_cad_other".
        TestBackend.await(() -> fragment(activity.getSupportFragmentManager(), "dialog_cad_other") != null);
        Fragment fields = fragment(activity.getSupportFragmentManager(), "dialog_cad_other");
        TestBackend.await(() -> fields.getView() != null && fields.requireView().findViewById(R.id.rv_cad_details) != null);
        View details = fields.requireView().findViewById(R.id.rv_cad_details);
        // The details list may not have been laid out yet; listed expands it before searching for
        // the nature field.
        settle(() -> listed(details, "Structure fire") != null);
        assertNotNull(listed(details, "Structure fire"));
        ((DialogFragment) fields).dismiss();

        activity.findViewById(R.id.ub_respond).performClick();
        TestBackend.await(() -> activity.getSupportFragmentManager().findFragmentByTag("sheet_response") != null);
        Fragment sheet = activity.getSupportFragmentManager().findFragmentByTag("sheet_response");
        // The scene row records response status 2 for this user in the backend.
        sheet.requireView().findViewById(R.id.rl_scene).performClick();
        TestBackend.await(() -> AlertsTest.find(screen, "Responding to Scene") != null);
        assertNotNull(AlertsTest.find(screen, "Responding to Scene"));
        // Reads the first stored response for this user and expects status id 2, matching "Scene"
        // as added at the top of the test.
        assertEquals(2, state.where("response", "signinId", user).get(0).get("responseStatusId").asInt());

        activity.findViewById(R.id.mb_response_filter).performClick();
        // The response filter opens a plain AlertDialog, which is the most recently shown dialog.
        // Its first entry, position 0, is chosen on the next line.
        Dialog choices = ShadowDialog.getLatestDialog();
        ((AlertDialog) choices).getListView().performItemClick(null, 0, 0);
        // The responder row shows the name together with the status text "Responding to scene".
        // The lower-case "scene" differs from the screen's heading, and find is case sensitive.
        View responses = activity.findViewById(R.id.rv_responses);
        TestBackend.await(() -> AlertsTest.find(responses, "Remy Park") != null);
        assertNotNull(AlertsTest.find(responses, "Remy Park"));
        assertNotNull(AlertsTest.find(responses, "Responding to scene"));
    }
}
