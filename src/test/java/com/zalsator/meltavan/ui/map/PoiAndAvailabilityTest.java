/*
 * Tests the availability sheet and adding, editing, deleting and driving-mode uploading of POIs
 * under Robolectric, with an in-process backend whose stored records are read back after each UI
 * action. Each test seeds BackendState, signs in, builds MainActivity, and steps through dialogs
 * by polling TestBackend.await for the next view. The helpers dialog, poiDialog and tap locate
 * windows and tap text in them, poi finds a stored POI by name, and marker counting comes from
 * MapAndAvailabilityTest. The POI form is reached by its fragment tag "dialog_poi", because other
 * sheets open over it and the newest dialog is then not the form.
 */
package com.zalsator.meltavan.ui.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.TextView;
import backend.BackendState;
import backend.TestBackend;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import com.google.android.gms.maps.model.LatLng;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.textfield.TextInputLayout;
import com.zalsator.meltavan.ui.MainActivity;
import com.zalsator.meltavan.ui.map.driving.MapDrivingActivity;
import com.zalsator.meltavan.ui.map.edit.LocationSearchMapEditFragment;
import devicekeystore.AndroidKeyStoreProvider;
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
import java.io.File;
import java.nio.file.Files;

/** The availability sheet over an organisation's own statuses, and adding, editing and deleting POIs from the map. */
@RunWith(RobolectricTestRunner.class)
public class PoiAndAvailabilityTest {

    /**
     * Runs once per class before any activity is built; each test seeds its own records
     * afterwards.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        TestBackend.state();
        AndroidKeyStoreProvider.install();
    }

    @Test
    public void availabilitySheetOffersTheOrganisationsOwnStatuses() throws Exception {
        BackendState state = TestBackend.state();
        int org = state.addSubscriber("Cedar Fire");
        int station = state.addSubAccount(org, "Engine 7", 0, true);
        int user = state.addUser("cedaruser", "secret", "Cy", "Dahl", "cy@mail.test", "555-0150");
        // The recipient id is kept so that its availabilityId can be read back from the backend
        // after a status is picked.
        int recipient = state.addRecipient(user, org, station, 1, 1, 6, 1, 1);
        // The fourth argument is stored as the status's availability id: picking "Off shift",
        // which was added with 43, leaves availabilityId 43 on the recipient.
        state.addAvailabilityStatus(org, 1, "Available", 41, "On call");
        state.addAvailabilityStatus(org, 3, "Unavailable", 43, "Off shift");
        // This status belongs to a second subscriber, so its "Elsewhere" description must not
        // appear on this organisation's sheet.
        state.addAvailabilityStatus(state.addSubscriber("Other Fire"), 1, "Available", 45, "Elsewhere");
        TestBackend.signIn("cedaruser", "secret");
        TestBackend.hostPlaybackService();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationBarView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.menu_status);
        TestBackend.await(() -> activity.findViewById(R.id.bt_set_availability) != null);
        // The click opens the sheet as a dialog, which is why it is taken as the newest dialog
        // below.
        activity.findViewById(R.id.bt_set_availability).performClick();
        ShadowLooper.idleMainLooper();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The statuses load asynchronously; the absence check below is meaningful only after this
        // wait shows the list has been filled.
        TestBackend.await(() -> TestBackend.find(sheet, "Off shift") != null);
        assertNull(TestBackend.find(sheet, "Elsewhere"));
        assertNotNull(TestBackend.find(sheet, "On call"));
        TestBackend.find(sheet, "Off shift").performClick();
        // Waits on the button text; the button shows the status name "Unavailable", not the "Off
        // shift" description that was tapped.
        TestBackend.await(() -> "Unavailable".contentEquals(((TextView) activity.findViewById(R.id.bt_set_availability)).getText()));

        // The backend itself must hold the new status: 43 is the id given to "Off shift" above.
        assertEquals(43, state.get("recipient", recipient).path("availabilityId").asInt());
        assertEquals("Unavailable", ((TextView) activity.findViewById(R.id.bt_set_availability)).getText().toString());
    }

    @Test
    public void mapTabAddsAPoi() throws Exception {
        BackendState state = TestBackend.state();
        int org = state.addSubscriber("Ash Rescue");
        int station = state.addSubAccount(org, "Rescue 5", 0, true);
        int user = state.addUser("adduser", "secret", "Al", "Dorn", "al@mail.test", "555-0151");
        state.addRecipient(user, org, station, 1, 1, 7, 1, 1);
        state.addPoiCategory(31, "Access", 1);
        // The Knox box type sits under the Access category that was seeded with id 31.
        state.addPoiType(31, "Knox box", 31, 1);
        TestBackend.signIn("adduser", "secret");
        TestBackend.hostPlaybackService();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationBarView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.menu_map);
        // The new-POI card appears only after the map tab's layout is shown, so the test polls for
        // it before tapping its button.
        TestBackend.await(() -> activity.findViewById(R.id.mcv_new_poi) != null && activity.findViewById(R.id.mcv_new_poi).isShown());
        activity.findViewById(R.id.ib_new_poi).performClick();
        // The type sheet opens as the newest dialog; tap waits for the "Knox box" row and clicks
        // it.
        tap("Knox box");
        // Choosing a type moves the screen into place editing, shown by the edit-place card.
        TestBackend.await(() -> activity.findViewById(R.id.mcv_map_edit_place).isShown());
        // place search with no location permission: a device gives such an app no location provider,
        // Robolectric's LocationManager offers them regardless, so the test takes them away
        LocationManager locations = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // Every provider Robolectric reports is disabled one by one.
        for (String provider : locations.getAllProviders()) Shadows.shadowOf(locations).setProviderEnabled(provider, false);
        Shadows.shadowOf(activity).clickMenuItem(R.id.menu_search_location);
        // The search fragment and its view model must both exist before a query is typed, or the
        // query would go nowhere.
        TestBackend.await(() -> TestBackend.fragment(activity.getSupportFragmentManager(), LocationSearchMapEditFragment.class) != null
                && TestBackend.fragment(activity.getSupportFragmentManager(), LocationSearchMapEditFragment.class).getSearchViewModel() != null);
        ((SearchView) dialog().findViewById(R.id.srv_location_search)).setQuery("Fire Station", false);
        // Tapping the suggestion is expected to close the search dialog, which the next wait
        // checks.
        tap("Central Fire Station");
        TestBackend.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Confirming the place opens the POI form prefilled with the type chosen earlier.
        activity.findViewById(R.id.mb_map_edit_place).performClick();
        TestBackend.await(() -> dialog().findViewById(R.id.tet_poi_type) != null
                && "Knox box".contentEquals(((TextView) dialog().findViewById(R.id.tet_poi_type)).getText()));
        // The form's window is kept, because later sheets opened over it change what dialog()
        // returns.
        View form = dialog();
        ((EditText) form.findViewById(R.id.tet_poi_name)).setText("Knox box 3");
        ((EditText) form.findViewById(R.id.tet_poi_notes)).setText("Key in the lobby");
        // the address form (the type field takes focus under the host and opens the type sheet over the form, so the POI dialog is found by its tag)
        form.findViewById(R.id.tet_poi_address).performClick();
        TestBackend.await(() -> poiDialog(activity).findViewById(R.id.tet_edit_poi_address1) != null);
        ((EditText) poiDialog(activity).findViewById(R.id.tet_edit_poi_address1)).setText("12 Elm St");
        ((EditText) poiDialog(activity).findViewById(R.id.tet_edit_poi_city)).setText("Springfield");
        // Saves the address sub-form; the test then waits for the attachment button on the POI
        // dialog again.
        poiDialog(activity).findViewById(R.id.mb_edit_poi_address_update).performClick();
        // an attachment: the device's document picker answers with a content URI of a PNG
        TestBackend.await(() -> poiDialog(activity).findViewById(R.id.bt_poi_add_attachment) != null);
        poiDialog(activity).findViewById(R.id.bt_poi_add_attachment).performClick();
        TestBackend.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.bt_choose_file) != null);
        // Choosing a file starts an activity for result, which the shadow records instead of
        // launching.
        dialog().findViewById(R.id.bt_choose_file).performClick();
        File png = new File(activity.getCacheDir(), "lobby.png");
        // A small file is written into the cache directory for the picker result to point at.
        Files.write(png.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        // Robolectric's MimeTypeMap shadow starts with no mappings, so png is registered to
        // resolve to image/png.
        Shadows.shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png");
        // Answers the recorded request with RESULT_OK and a content URI for the file through the
        // app's FileProvider authority.
        Shadows.shadowOf(activity).receiveResult(Shadows.shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(FileProvider.getUriForFile(activity, "com.zalsator.meltavan.fileprovider", png)));
        // The update button is enabled only once the picked file has been taken in.
        TestBackend.await(() -> poiDialog(activity).findViewById(R.id.mb_edit_poi_file_update).isEnabled());
        poiDialog(activity).findViewById(R.id.mb_edit_poi_file_update).performClick();
        TestBackend.await(() -> poiDialog(activity).findViewById(R.id.bt_poi_save) != null);
        poiDialog(activity).findViewById(R.id.bt_poi_save).performClick();
        // Waits for both records: the POI by name, and the file record by name "lobby", stored
        // without the .png extension of the picked file.
        TestBackend.await(() -> poi(state, "Knox box 3") != null && !state.where("file", "name", "lobby").isEmpty());

        ObjectNode poi = poi(state, "Knox box 3");
        assertEquals(31, poi.path("poiTypeId").asInt());
        assertEquals("Key in the lobby", poi.path("poiNote").asText());
        // The latitude is checked to within 1e-6 and comes from the chosen search result, since
        // every device provider was disabled.
        assertEquals(39.80172, poi.path("lat").asDouble(), 1e-6);
        assertEquals("12 Elm St", poi.path("poiAddress1").asText());
        // The file record carries the new POI's id, which ties the attachment to the saved POI.
        assertEquals(poi.path("poiId").asLong(), state.where("file", "name", "lobby").get(0).path("poiId").asLong());
        // the form closes on the same main screen, still on the map, which draws the new point
        TestBackend.await(() -> activity.getSupportFragmentManager().findFragmentByTag("dialog_poi") == null
                && MapAndAvailabilityTest.markers(activity.getWindow().getDecorView()) > 0);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog_poi"));
        assertFalse(activity.isFinishing());
        assertEquals(R.id.menu_map, ((NavigationBarView) activity.findViewById(R.id.bottom_navigation)).getSelectedItemId());
        // A marker count above 0 shows the map redrew with the new point after the form closed.
        assertTrue(MapAndAvailabilityTest.markers(activity.getWindow().getDecorView()) > 0);
    }

    @Test
    public void poiDetailsShowItsFieldsAndItsEditAndDeleteReachTheBackend() throws Exception {
        BackendState state = TestBackend.state();
        int org = state.addSubscriber("Fir Fire");
        int station = state.addSubAccount(org, "Engine 8", 0, true);
        int user = state.addUser("edituser", "secret", "Ed", "Holm", "ed@mail.test", "555-0152");
        state.addRecipient(user, org, station, 1, 1, 7, 1, 1);
        state.addPoiCategory(32, "Supply", 1);
        state.addPoiType(32, "Standpipe", 32, 1);
        state.addPoiType(33, "Cistern", 32, 1);
        long id = state.addPoi(org, "Standpipe 4", 32, 45.51, -122.68);
        // ownSAId and dispSAId are set on the stored record directly, since addPoi takes only the
        // organisation.
        state.get("poi", id).put("ownSAId", station).put("dispSAId", station);
        TestBackend.signIn("edituser", "secret");
        TestBackend.hostPlaybackService();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationBarView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.menu_map);
        // Waiting for 0 means the map is drawn but the camera is still away from the POI.
        TestBackend.await(() -> MapAndAvailabilityTest.markers(activity.getWindow().getDecorView()) == 0);
        TestBackend.fragment(activity.getSupportFragmentManager(), MapBaseFragment.class).moveCamera(new LatLng(45.51, -122.68), 15f);
        TestBackend.await(() -> MapAndAvailabilityTest.markers(activity.getWindow().getDecorView()) > 0);
        // a tap on the marker shows its info window, a second tap there opens its details
        View surface = MapAndAvailabilityTest.surface(activity.getWindow().getDecorView());
        for (int tap = 0; tap < 2; tap++) {
            // The camera was centred on the POI, so a tap at the surface centre hits its marker.
            surface.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, surface.getWidth() / 2f, surface.getHeight() / 2f, 0));
            ShadowLooper.idleMainLooper();
        }
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null && TestBackend.find(dialog(), "Standpipe 4") != null);
        assertNotNull(TestBackend.find(dialog(), "Standpipe 4"));
        assertEquals("Attachments", ((TextView) dialog().findViewById(R.id.tv_title_attachments)).getText().toString());

        // The details sheet's window is kept: the edit form and its delete action are later found
        // inside this same window.
        View sheet = dialog();
        Toolbar details = sheet.findViewById(R.id.tb_poi_details);
        // The edit item becomes visible only after the details have loaded, so it is polled for
        // before it is invoked.
        TestBackend.await(() -> details.getMenu().findItem(R.id.menu_edit).isVisible());
        details.getMenu().performIdentifierAction(R.id.menu_edit, 0);
        TestBackend.await(() -> dialog().findViewById(R.id.tet_poi_name) != null
                && "Standpipe 4".contentEquals(((TextView) dialog().findViewById(R.id.tet_poi_name)).getText()));
        View form = dialog();
        // an emptied type is refused on the form and nothing is sent
        ((EditText) form.findViewById(R.id.tet_poi_type)).setText("");
        form.findViewById(R.id.bt_poi_save).performClick();
        ShadowLooper.idleMainLooper();
        // The type field reports "Required" on its TextInputLayout, and the backend still holds
        // type 32, so nothing was sent.
        assertEquals("Required", String.valueOf(((TextInputLayout) form.findViewById(R.id.til_poi_type)).getError()));
        assertEquals(32, state.get("poi", id).path("poiTypeId").asInt());
        ((EditText) form.findViewById(R.id.tet_poi_name)).setText("Standpipe 4B");
        // Clicking the type field opens the type sheet, where Cistern, seeded as type 33, is
        // tapped.
        form.findViewById(R.id.tet_poi_type).performClick();
        tap("Cistern");
        TestBackend.await(() -> "Cistern".contentEquals(((TextView) form.findViewById(R.id.tet_poi_type)).getText()));
        form.findViewById(R.id.bt_poi_save).performClick();
        // Waits until the backend records type 33, which shows the save reached it.
        TestBackend.await(() -> state.get("poi", id).path("poiTypeId").asInt() == 33);

        assertEquals("Standpipe 4B", state.get("poi", id).path("poiName").asText());
        assertEquals(33, state.get("poi", id).path("poiTypeId").asInt());

        // back on its details, the edit form's delete removes it from the backend
        TestBackend.await(() -> sheet.findViewById(R.id.tb_poi_details) != null
                && ((Toolbar) sheet.findViewById(R.id.tb_poi_details)).getMenu().findItem(R.id.menu_edit).isVisible());
        ((Toolbar) sheet.findViewById(R.id.tb_poi_details)).getMenu().performIdentifierAction(R.id.menu_edit, 0);
        TestBackend.await(() -> sheet.findViewById(R.id.tb_poi_edit) != null
                && ((Toolbar) sheet.findViewById(R.id.tb_poi_edit)).getMenu().findItem(R.id.menu_delete).isVisible());
        ((Toolbar) sheet.findViewById(R.id.tb_poi_edit)).getMenu().performIdentifierAction(R.id.menu_delete, 0);
        // Idling shows the confirmation dialog, whose positive button confirms the delete.
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The POI record stays in the backend but carries a deleted field.
        TestBackend.await(() -> state.get("poi", id).has("deleted"));
        assertTrue(state.get("poi", id).has("deleted"));
    }

    @Test
    public void drivingModeAddsPointsThatAreUploaded() throws Exception {
        BackendState state = TestBackend.state();
        int org = state.addSubscriber("Yew Fire");
        int station = state.addSubAccount(org, "Engine 9", 0, true);
        int user = state.addUser("driveuser", "secret", "Di", "Vance", "di@mail.test", "555-0153");
        state.addRecipient(user, org, station, 1, 1, 7, 1, 1);
        // WorkManager is prepared for the application before sign-in, so the upload that driving
        // mode enqueues can be run later by hostWork.
        TestBackend.workManagerFor(RuntimeEnvironment.getApplication());
        TestBackend.signIn("driveuser", "secret");
        TestBackend.hostPlaybackService();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationBarView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.menu_map);
        TestBackend.await(() -> activity.findViewById(R.id.mcv_driving_mode) != null && activity.findViewById(R.id.mcv_driving_mode).isShown());
        activity.findViewById(R.id.ib_driving_mode).performClick();
        // Robolectric records the started intent rather than launching the activity, so the
        // driving activity is built from that intent by hand.
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        MapDrivingActivity driving = Robolectric.buildActivity(MapDrivingActivity.class, started).setup().get();
        // A count of at least 0 means the driving screen's map surface exists.
        TestBackend.await(() -> MapAndAvailabilityTest.markers(driving.getWindow().getDecorView()) >= 0);
        driving.findViewById(R.id.mb_map_driving_add).performClick();
        // The save button is polled until it is enabled, which comes after a point has been added.
        TestBackend.await(() -> driving.findViewById(R.id.mb_map_driving_save).isEnabled());
        driving.findViewById(R.id.mb_map_driving_save).performClick();
        // Saving finishes the driving activity; the upload happens afterwards as background work.
        TestBackend.await(driving::isFinishing);
        // Runs the work known as "poi-upload", after which a POI owned by this organisation must
        // exist in the backend.
        TestBackend.hostWork(RuntimeEnvironment.getApplication(), "poi-upload");
        TestBackend.await(() -> state.all("poi").stream().anyMatch(poi -> poi.path("ownSubId").asInt() == org));

        assertTrue(state.all("poi").stream().anyMatch(poi -> poi.path("ownSubId").asInt() == org));
    }

    /** The map's POI dialog's window. */
    static View poiDialog(MainActivity activity) {
        // requireDialog throws if the fragment's dialog is not created, so callers first wait for
        // the view they look up.
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog_poi")).requireDialog().getWindow().getDecorView();
    }

    /** The newest dialog's window. */
    static View dialog() {
        // Callers wait for a dialog to exist before using this.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Taps the clickable view of the newest dialog that shows the text, once it is shown. */
    static void tap(String text) throws InterruptedException {
        // Waits until the newest dialog shows the text, since rows often appear asynchronously.
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null && TestBackend.find(dialog(), text) != null);
        View view = TestBackend.find(dialog(), text);
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
        // Idling runs what the click posted before the caller continues.
        ShadowLooper.idleMainLooper();
    }

    /** The backend's POI of that name. */
    static ObjectNode poi(BackendState state, String name) {
        // Linear scan that returns the first stored POI with that poiName, or null when none
        // matches.
        for (ObjectNode poi : state.all("poi")) {
            if (name.equals(poi.path("poiName").asText())) return poi;
        }
        return null;
    }
}
