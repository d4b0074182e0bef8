package com.zalsator.meltavan.ui.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import backend.BackendState;
import backend.TestBackend;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.navigation.NavigationBarView;
import com.zalsator.meltavan.ui.MainActivity;
import devicekeystore.AndroidKeyStoreProvider;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.me.edispatchesapp.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The availability sheet over an organisation's own statuses, and adding, editing and deleting POIs from the map. */
@RunWith(RobolectricTestRunner.class)
public class PoiAndAvailabilityTest {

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
        int recipient = state.addRecipient(user, org, station, 1, 1, 6, 1, 1);
        state.addAvailabilityStatus(org, 1, "Available", 41, "On call");
        state.addAvailabilityStatus(org, 3, "Unavailable", 43, "Off shift");
        state.addAvailabilityStatus(state.addSubscriber("Other Fire"), 1, "Available", 45, "Elsewhere");
        TestBackend.signIn("cedaruser", "secret");
        TestBackend.hostPlaybackService();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationBarView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.menu_status);
        TestBackend.await(() -> activity.findViewById(R.id.bt_set_availability) != null);
        activity.findViewById(R.id.bt_set_availability).performClick();
        ShadowLooper.idleMainLooper();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        TestBackend.await(() -> TestBackend.find(sheet, "Off shift") != null);
        assertNull(TestBackend.find(sheet, "Elsewhere"));
        assertNotNull(TestBackend.find(sheet, "On call"));
        TestBackend.find(sheet, "Off shift").performClick();
        TestBackend.await(() -> "Unavailable".contentEquals(((TextView) activity.findViewById(R.id.bt_set_availability)).getText()));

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
        state.addPoiType(31, "Knox box", 31, 1);
        TestBackend.signIn("adduser", "secret");
        TestBackend.hostPlaybackService();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationBarView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.menu_map);
        TestBackend.await(() -> activity.findViewById(R.id.mcv_new_poi) != null && activity.findViewById(R.id.mcv_new_poi).isShown());
        activity.findViewById(R.id.ib_new_poi).performClick();
        tap("Knox box");
        TestBackend.await(() -> activity.findViewById(R.id.mcv_map_edit_place).isShown());
        activity.findViewById(R.id.mb_map_edit_place).performClick();
        TestBackend.await(() -> dialog().findViewById(R.id.tet_poi_type) != null
                && "Knox box".contentEquals(((TextView) dialog().findViewById(R.id.tet_poi_type)).getText()));
        View form = dialog();
        ((EditText) form.findViewById(R.id.tet_poi_name)).setText("Knox box 3");
        ((EditText) form.findViewById(R.id.tet_poi_notes)).setText("Key in the lobby");
        form.findViewById(R.id.bt_poi_save).performClick();
        TestBackend.await(() -> poi(state, "Knox box 3") != null);

        ObjectNode poi = poi(state, "Knox box 3");
        assertEquals(31, poi.path("poiTypeId").asInt());
        assertEquals("Key in the lobby", poi.path("poiNote").asText());
    }

    /** The newest dialog's window. */
    static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Taps the clickable view of the newest dialog that shows the text, once it is shown. */
    static void tap(String text) throws InterruptedException {
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null && TestBackend.find(dialog(), text) != null);
        View view = TestBackend.find(dialog(), text);
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The backend's POI of that name. */
    static ObjectNode poi(BackendState state, String name) {
        for (ObjectNode poi : state.all("poi")) {
            if (name.equals(poi.path("poiName").asText())) return poi;
        }
        return null;
    }
}
