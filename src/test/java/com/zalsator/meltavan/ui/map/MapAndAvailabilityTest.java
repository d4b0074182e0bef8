package com.zalsator.meltavan.ui.map;

import static org.junit.Assert.assertEquals;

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

/** The status tab of the main screen over the availability the backend keeps. */
@RunWith(RobolectricTestRunner.class)
public class MapAndAvailabilityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        TestBackend.state();
        AndroidKeyStoreProvider.install();
    }

    @Test
    public void statusTabSetsTheUsersAvailability() throws Exception {
        BackendState state = TestBackend.state();
        int org = state.addSubscriber("Pine EMS");
        int station = state.addSubAccount(org, "Medic 9", 0, true);
        int user = state.addUser("ivo", "secret", "Ivo", "Berg", "ivo@mail.test", "555-0142");
        int recipient = state.addRecipient(user, org, station, 1, 1, 6, 1, 1);
        state.addAvailabilityStatus(1, "Available", 1, "Available");
        TestBackend.signIn("ivo", "secret");
        TestBackend.hostPlaybackService();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationBarView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.menu_status);
        TestBackend.await(() -> activity.findViewById(R.id.bt_set_availability) != null);
        activity.findViewById(R.id.bt_set_availability).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_set_available).performClick();
        TestBackend.await(() -> state.get("recipient", recipient).path("availabilityId").asInt() == 1);

        assertEquals(1, state.get("recipient", recipient).path("availabilityId").asInt());
    }
}
