package com.zalsator.meltavan.ui.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;
import backend.BackendState;
import backend.TestBackend;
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
}
