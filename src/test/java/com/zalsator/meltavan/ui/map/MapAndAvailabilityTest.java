/*
 * Drives the main screen's status and map tabs, and the chat room's location picker, under
 * Robolectric against an in-process test backend. Each test seeds BackendState with an
 * organisation, a station, a user and that user's recipient link, signs in, builds the activity,
 * and then polls with TestBackend.await until the UI reaches the expected state before asserting.
 * The static helpers surface and markers walk the view tree to find the drawn map view and read
 * its marker list by reflection. They return -1 while no map exists, which keeps "map not yet
 * shown" apart from "map shown with no markers"; PoiAndAvailabilityTest reuses both.
 */
package com.zalsator.meltavan.ui.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Parcel;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import app.chat.MapPickerActivity;
import app.dispatch.ui.MapFilter;
import backend.BackendState;
import backend.TestBackend;
import com.google.android.gms.maps.internal.MapRenderer;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.navigation.NavigationBarView;
import com.zalsator.meltavan.data.models.PoiType;
import com.zalsator.meltavan.ui.MainActivity;
import com.zalsator.meltavan.ui.availability.DrawerFragment;
import devicekeystore.AndroidKeyStoreProvider;
import java.util.List;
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

/** The status and map tabs of the main screen over the availability and POIs the backend keeps. */
@RunWith(RobolectricTestRunner.class)
public class MapAndAvailabilityTest {

    /**
     * Runs once per class, before any test builds an activity; each test later calls
     * TestBackend.state() again to seed its own records.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        TestBackend.state();
        AndroidKeyStoreProvider.install();
    }

    @Test
    public void availabilityDrawerShowsStatusAndClosesToTheAlertsTab() throws Exception {
        BackendState state = TestBackend.state();
        // Every test uses its own organisation and username, so the seeded records of other tests
        // in the same backend state are left alone.
        int org = state.addSubscriber("Oak Fire");
        int station = state.addSubAccount(org, "Engine 4", 0, true);
        int user = state.addUser("drawuser", "secret", "Dee", "Ray", "dee@mail.test", "555-0143");
        state.addRecipient(user, org, station, 1, 1, 6, 1, 1);
        // Sign-in and the playback service come before the activity is built, so MainActivity
        // starts as this signed-in user.
        TestBackend.signIn("drawuser", "secret");
        TestBackend.hostPlaybackService();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationBarView tabs = activity.findViewById(R.id.bottom_navigation);
        // The status tab is selected first, so the final assertion shows that closing the drawer
        // moved the selection to alerts rather than finding it there already.
        tabs.setSelectedItemId(R.id.menu_status);
        DrawerFragment drawer = new DrawerFragment();
        // commitNow attaches the fragment synchronously, so its view exists before
        // addDrawerFragment and requireView are called.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, drawer).commitNow();
        drawer.addDrawerFragment();
        // The drawer is closed only once its availability button has been inflated.
        TestBackend.await(() -> drawer.requireView().findViewById(R.id.bt_set_availability) != null);
        drawer.close();

        assertEquals(R.id.menu_alerts, tabs.getSelectedItemId());
    }

    @Test
    public void mapTabShowsThePoisAndOpensTheirDetails() throws Exception {
        BackendState state = TestBackend.state();
        int org = state.addSubscriber("Elm Rescue");
        int station = state.addSubAccount(org, "Rescue 2", 0, true);
        int user = state.addUser("mapuser", "secret", "Mo", "Lund", "mo@mail.test", "555-0144");
        state.addRecipient(user, org, station, 1, 1, 6, 1, 1);
        state.addPoiCategory(1, "Water", 1);
        state.addPoiType(1, "Hydrant", 1, 1);
        state.addPoi(org, "Hydrant 12", 1, 44.98, -93.26);
        TestBackend.signIn("mapuser", "secret");
        TestBackend.hostPlaybackService();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationBarView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.menu_map);
        // Waiting for 0 rather than -1 means the map surface exists but no marker is drawn yet,
        // because the camera starts away from the seeded hydrant.
        TestBackend.await(() -> markers(activity.getWindow().getDecorView()) == 0);
        // the user pans to the hydrant's street
        TestBackend.fragment(activity.getSupportFragmentManager(), MapBaseFragment.class).moveCamera(new LatLng(44.98, -93.26), 15f);
        // Once the camera sits on the hydrant's coordinates at zoom 15, the POI falls inside the
        // view and its marker is drawn.
        TestBackend.await(() -> markers(activity.getWindow().getDecorView()) > 0);

        assertEquals(1, markers(activity.getWindow().getDecorView()));
        // a tap on the hydrant shows its info window, a second tap there opens its details
        View surface = surface(activity.getWindow().getDecorView());
        for (int tap = 0; tap < 2; tap++) {
            // The tap lands at the centre of the surface, where the camera was just centred on the
            // hydrant; it is an ACTION_UP with down and event times both 0.
            surface.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, surface.getWidth() / 2f, surface.getHeight() / 2f, 0));
            // Idling between the taps runs the tasks the first tap posted, so the info window is
            // up before the second tap.
            ShadowLooper.idleMainLooper();
        }
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null
                && TestBackend.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Hydrant") != null);
        assertNotNull(TestBackend.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Hydrant"));
    }

    /** The drawn map's view. */
    static View surface(View view) {
        // Depth-first search that returns the first MapRenderer.Surface it meets, or null when the
        // tree holds none.
        if (view instanceof MapRenderer.Surface) return view;
        // The instanceof test in the loop condition ends the loop at once for views that are not
        // groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = surface(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void locateButtonFollowsTheDevicesFix() throws Exception {
        BackendState state = TestBackend.state();
        int org = state.addSubscriber("Birch Rescue");
        int station = state.addSubAccount(org, "Rescue 4", 0, true);
        int user = state.addUser("locuser", "secret", "Lu", "Ortiz", "lu@mail.test", "555-0145");
        state.addRecipient(user, org, station, 1, 1, 6, 1, 1);
        TestBackend.signIn("locuser", "secret");
        TestBackend.hostPlaybackService();
        // Fine location is granted before the activity is built, so the map screen starts with the
        // permission already held.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationBarView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.menu_map);
        TestBackend.await(() -> markers(activity.getWindow().getDecorView()) == 0);
        MapBaseFragment map = TestBackend.fragment(activity.getSupportFragmentManager(), MapBaseFragment.class);
        map.currentLocationButton.performClick();
        ShadowLooper.idleMainLooper();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.8);
        fix.setLongitude(-89.6);
        // ShadowLocationManager hands the fix to the listeners registered after the locate-button
        // click.
        Shadows.shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // Polls until the latitude read through googleMap.f().q equals the simulated fix's
        // latitude.
        TestBackend.await(() -> map.googleMap.f().q.latitude == 39.8);

        assertEquals(39.8, map.googleMap.f().q.latitude, 1e-9);
        assertEquals(-89.6, map.googleMap.f().q.longitude, 1e-9);
    }

    @Test
    public void locationSearchSuggestsMatchingPlaces() throws Exception {
        // the chat room's location picker, as the room's add-location button opens it
        MapPickerActivity picker = Robolectric.buildActivity(MapPickerActivity.class).setup().get();
        // Idling lets the picker finish its setup so the toolbar menu holds the search item before
        // it is invoked.
        ShadowLooper.idleMainLooper();
        ((Toolbar) picker.findViewById(R.id.tb_share_location)).getMenu().performIdentifierAction(R.id.menu_search_location, 0);
        ShadowLooper.idleMainLooper();
        ((SearchView) picker.findViewById(R.id.srv_location_search)).setQuery("Fire", false);
        TestBackend.await(() -> TestBackend.find(picker.getWindow().getDecorView(), "Central Fire Station") != null);

        assertNotNull(TestBackend.find(picker.getWindow().getDecorView(), "Central Fire Station"));
    }

    /** The markers on the drawn map, or -1 while no map is shown. */
    static int markers(View view) {
        // With no map surface in the tree the count is -1, which callers use to wait for the map
        // to appear.
        View surface = surface(view);
        if (surface == null) return -1;
        try {
            // Surface keeps its Map in a private field named map, so the field is opened by
            // reflection to count its markers.
            java.lang.reflect.Field map = MapRenderer.Surface.class.getDeclaredField("map");
            map.setAccessible(true);
            return ((MapRenderer.Map) map.get(surface)).markers.size();
        } catch (ReflectiveOperationException e) {
            // A reflection failure becomes an AssertionError, which fails the test instead of
            // forcing every caller to handle a checked exception.
            throw new AssertionError(e);
        }
    }

    @Test
    public void mapFilterKeepsItsTypeChoicesThroughSavedState() {
        // poiTypeFilters is looked up by type id, so get(2) below is the Shelter entry, as the
        // description assertion confirms.
        MapFilter filter = new MapFilter(RuntimeEnvironment.getApplication(),
                List.of(new PoiType(1, "Hydrant", 1, 1, false), new PoiType(2, "Shelter", 1, 1, false)));
        // Only Shelter is deselected; Hydrant keeps its default selection, so the round trip must
        // carry both a true and a false value.
        filter.poiTypeFilters.get(2).selected = false;
        // as the filter dialog's argument is saved and restored
        Parcel parcel = Parcel.obtain();
        filter.writeToParcel(parcel, 0);
        // Rewinding to position 0 is required; otherwise CREATOR would read from the end of the
        // written data.
        parcel.setDataPosition(0);
        MapFilter restored = MapFilter.CREATOR.createFromParcel(parcel);
        // The parcel is recycled only after the restored filter has been fully read.
        parcel.recycle();

        assertTrue(restored.poiTypeFilters.get(1).selected);
        assertFalse(restored.poiTypeFilters.get(2).selected);
        assertEquals("Shelter", restored.poiTypeFilters.get(2).poiType.description);
    }
}
