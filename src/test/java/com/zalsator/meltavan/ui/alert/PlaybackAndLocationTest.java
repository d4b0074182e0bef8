/*
 * Tests responding to a CAD alert from its notification, with location sharing through
 * ResponderStatusService, and starting playback of an audio alert and of a stream.
 * respondFromNotification pushes two CAD alerts and presses a button on the older alert's
 * notification. It then hands the status service the location start that service requested, so the
 * location tests continue from a running service. fix builds GPS locations, which are fed in
 * through the shadow LocationManager, and responseAt waits until the user's single stored response
 * carries a given latitude. The playback tests reach the media session through the activity's
 * MediaControllerCompat, pass it to TestBackend.hostMediaSession, and check the player's media
 * item after a play click.
 */
package com.zalsator.meltavan.ui.alert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import app.dispatch2.BottomLivestreamFragment;
import backend.BackendState;
import backend.TestBackend;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.zalsator.meltavan.services.audio.AudioPlaybackService;
import com.zalsator.meltavan.services.location.ResponderStatusService;
import com.zalsator.meltavan.ui.MainActivity;
import com.zalsator.meltavan.services.push.CustomNotificationService;
import devicekeystore.AndroidKeyStoreProvider;
import java.util.List;
import java.util.Map;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.me.edispatchesapp.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

/** Playing audio alerts and streams from their screens, and sharing the responder's location. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackAndLocationTest {

    /**
     * Runs once before any test, so every test finds the shared backend state touched and the key
     * store provider installed.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        TestBackend.state();
        AndroidKeyStoreProvider.install();
    }

    /**
     * A GPS-provider fix at the given point, with 8 m accuracy and the current wall-clock time as
     * its time.
     */
    private static Location fix(double lat, double lon) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setAccuracy(8f);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    /** The responder's stored response to the alert's event, once it holds the latitude. */
    private static ObjectNode responseAt(BackendState state, int user, double lat) throws InterruptedException {
        // Compares with == because the stored latitude is expected to be exactly the value passed
        // to fix, for example 44.25.
        TestBackend.await(() -> state.where("response", "signinId", user).stream().anyMatch(r -> r.path("lat").asDouble() == lat));
        List<ObjectNode> responses = state.where("response", "signinId", user);
        // Each fix must update the single response rather than add a new row, so the user must
        // have exactly one response.
        assertEquals(1, responses.size());
        return responses.get(0);
    }

    /**
     * A CAD alert pushed to a new responder (with location permission), then a newer one; the older
     * notification's button is pressed, and the host runs the status service the button started and
     * hands it its next start.
     */
    private static ServiceController<ResponderStatusService> respondFromNotification(String name, int button) throws Exception {
        BackendState state = TestBackend.state();
        int org = state.addSubscriber(name + " Fire");
        int station = state.addSubAccount(org, "Engine 4", 0, true);
        // The name serves as username, first name and email prefix, and also forms the
        // organisation's name. Each caller therefore gets its own user and organisation in the
        // shared state.
        int user = state.addUser(name, "secret", name, "Ortiz", name + "@mail.test", "555-0301");
        state.addRecipient(user, org, station, 1, 1, 6, 1, 1);
        // Registers a push token for the user so that lastPush can find a message addressed to
        // this user.
        state.put("pushToken", "device-" + name, new ObjectMapper().createObjectNode().put("pushToken", "token-" + name).put("signinId", user));
        TestBackend.signIn(name, "secret");
        Application app = RuntimeEnvironment.getApplication();
        // Grants fine and coarse location along with notifications, so the status service is
        // allowed to request fixes.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // cad keeps the first alert's id, with 0 meaning not yet set. If the two deliveries return
        // ids a and b, cad ends as a.
        int cad = 0;
        // Two alerts are pushed so that pressing the older one's button shows the response goes to
        // that alert, not to the latest.
        for (String street : new String[]{"6 Oak Ln", "9 Elm St"}) {
            int id = state.deliverCadAlert(org, station, Map.of("nature", "Vehicle fire", "street_address", street, "lat", "44.2", "long", "-71.4"), 30);
            FirebaseMessagingService.deliver(app, TestBackend.lastPush(state, user, "CAD"));
            Robolectric.buildService(CustomNotificationService.class, Shadows.shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
            // Waits for each alert's notification before pushing the next one.
            TestBackend.await(() -> Shadows.shadowOf(manager).getNotification(id) != null);
            cad = cad == 0 ? id : cad;
        }
        // Inflates the older alert's expanded view and clicks the button whose id the caller
        // passed in.
        View large = Shadows.shadowOf(manager).getNotification(cad).bigContentView.apply(app, new FrameLayout(app));
        large.findViewById(button).performClick();

        // The host runs the service the button started, and hands it each later start, as a device does.
        ServiceController<ResponderStatusService> service = Robolectric.buildService(ResponderStatusService.class,
                Shadows.shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // Once started, the status service asks for a further start of itself, with the type extra
        // "location".
        TestBackend.await(() -> Shadows.shadowOf(app).peekNextStartedService() != null);
        Intent location = Shadows.shadowOf(app).getNextStartedService();
        assertEquals("location", location.getStringExtra("com.zalsator.meltavan.services.location.type"));
        // Hands over the location start as start id 2, after the button's start, which was id 1.
        return service.withIntent(location).startCommand(0, 2);
    }

    @Test
    public void respondingFromCadNotificationSharesEachFixUntilStopped() throws Exception {
        ServiceController<ResponderStatusService> service = respondFromNotification("paz", R.id.bt_notif_cad_scene);
        BackendState state = TestBackend.state();
        // Reads the user's id back from the signin row by user name, because the helper returns
        // only the service.
        int user = state.first("signin", "userName", "paz").get("signinId").asInt();
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Fetches the sharing notification by the id it is posted under. Its text shows that
        // sharing is active.
        Notification sharing = Shadows.shadowOf(manager).getNotification(131);
        assertEquals("Sharing your location while you respond", sharing.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // First fix: the response now holds status 2 from the scene button, together with latitude
        // 44.25.
        Shadows.shadowOf(locations).simulateLocation(fix(44.25, -71.5));
        assertEquals(2, responseAt(state, user, 44.25).get("responseStatusId").asInt());
        // A second fix updates the same response, replacing 44.25, -71.5 with 44.26, -71.49.
        Shadows.shadowOf(locations).simulateLocation(fix(44.26, -71.49));
        assertEquals(-71.49, responseAt(state, user, 44.26).get("lon").asDouble(), 0.0);

        // The notification's Stop ends the sharing: a later fix is not sent.
        sharing.actions[0].actionIntent.send();
        // The Stop action starts the service again. That start is handed over as start id 3, after
        // which the service must stop itself and remove the sharing notification.
        service.withIntent(Shadows.shadowOf(app).getNextStartedService()).startCommand(0, 3);
        assertTrue(Shadows.shadowOf(service.get()).isStoppedBySelf());
        assertNull(Shadows.shadowOf(manager).getNotification(131));
        // Simulates a fix after Stop, then idles the looper and sleeps 500 ms so that any late
        // send would land before the check.
        Shadows.shadowOf(locations).simulateLocation(fix(44.27, -71.48));
        ShadowLooper.idleMainLooper();
        Thread.sleep(500);
        // The latitude is still 44.26, the last fix taken before Stop.
        assertEquals(44.26, state.where("response", "signinId", user).get(0).get("lat").asDouble(), 0.0);
    }

    @Test
    public void unableFromCadNotificationSharesNoLocation() throws Exception {
        ServiceController<ResponderStatusService> service = respondFromNotification("ugo", R.id.bt_notif_cad_unable);
        BackendState state = TestBackend.state();
        int user = state.first("signin", "userName", "ugo").get("signinId").asInt();
        Application app = RuntimeEnvironment.getApplication();
        // Status 3 ends tracking: the service stops, and a fix leaves the stored response without a position.
        assertTrue(Shadows.shadowOf(service.get()).isStoppedBySelf());
        // Simulates a fix after the service has stopped; the response checked below must stay
        // without a position.
        Shadows.shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix(44.3, -71.3));
        ShadowLooper.idleMainLooper();
        Thread.sleep(500);
        // Read after the idle and sleep, with no further wait: the unable response already exists
        // at this point.
        ObjectNode response = state.where("response", "signinId", user).get(0);
        assertEquals(3, response.get("responseStatusId").asInt());
        // the pressed button was the older alert's
        assertEquals(state.first("cad", "org_name", "ugo Fire").get("response_event_link_id").asInt(), response.get("responseEventLinkId").asInt());
        // path yields a missing node rather than null when there is no lat field, so this asserts
        // that no position was ever stored.
        assertTrue(response.path("lat").isMissingNode());
    }

    /** The card on the dashboard showing the text: its parent with click listeners. */
    private static View card(View list, String text) throws InterruptedException {
        // Waits for the text to appear, then climbs to the nearest ancestor that has a click
        // listener.
        TestBackend.await(() -> AlertsTest.find(list, text) != null);
        View item = AlertsTest.find(list, text);
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        return item;
    }

    @Test
    public void playOnAudioAlertScreenPreparesTheAlert() throws Exception {
        BackendState state = TestBackend.state();
        int org = state.addSubscriber("Cedar Fire");
        int station = state.addSubAccount(org, "Engine 9", 0, true);
        int user = state.addUser("cato", "secret", "Cato", "Vance", "cato@mail.test", "555-0302");
        state.addRecipient(user, org, station, 1, 1, 6, 1, 1);
        // The file name "S12D100051.mp3" reappears as the last path segment of the expected media
        // URL.
        int audio = state.deliverAudioAlert(org, station, "Cedar Dispatch", "S12D100051.mp3", new byte[] {1, 2, 3, 4}, 30);
        TestBackend.signIn("cato", "secret");
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        TestBackend.hostPlaybackService();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        card(main.findViewById(R.id.rv_dashboard_items), "Cedar Dispatch").performClick();
        AlertActivity activity = Robolectric.buildActivity(AlertActivity.class, Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
        // Waits for both the media controller and the play button before clicking, since the
        // controller is needed to find the service.
        TestBackend.await(() -> MediaControllerCompat.getMediaController(activity) != null && activity.findViewById(R.id.ib_play) != null);
        // hostMediaSession returns the service behind the controller; the asserts below read its
        // playbackController.
        AudioPlaybackService service = TestBackend.hostMediaSession(MediaControllerCompat.getMediaController(activity));

        activity.findViewById(R.id.ib_play).performClick();
        // The player is created on play, so the test waits for it to exist before reading its
        // media item.
        TestBackend.await(() -> service.playbackController.player != null);
        // The expected URL is the alert's file name under the audio service's files path. It must
        // match both the controller's mediaUri and the player's current item.
        String url = "https://audio.service.example/files/S12D100051.mp3";
        assertEquals(url, service.playbackController.mediaUri.toString());
        assertEquals(url, service.playbackController.player.getCurrentMediaItem().localConfiguration.uri.toString());
        // The screen's controller sees the alert as the session's item, and the player's state has left none.
        assertEquals(String.valueOf(audio), MediaControllerCompat.getMediaController(activity).getMetadata().getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID));
        // Checks that the player's state has left STATE_NONE after the item was prepared.
        assertTrue(service.playbackController.state != PlaybackStateCompat.STATE_NONE);
    }

    @Test
    public void playOnStreamCardShowsTheMiniPlayerAndPreparesTheStream() throws Exception {
        BackendState state = TestBackend.state();
        int org = state.addSubscriber("Birch Fire");
        int station = state.addSubAccount(org, "Engine 2", 0, true);
        int user = state.addUser("bea", "secret", "Bea", "Quinn", "bea@mail.test", "555-0303");
        state.addRecipient(user, org, station, 1, 1, 6, 1, 1);
        // The detector's "/birch-fire" path reappears, with ".mp3" appended, at the end of the
        // stream URL checked below.
        state.addDetector(org, "Birch County Fire", "Birch Fire Ops", "/birch-fire", true);
        TestBackend.signIn("bea", "secret");
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        TestBackend.hostPlaybackService();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The test waits for the main screen's media controller before reaching the playback
        // service through it.
        TestBackend.await(() -> MediaControllerCompat.getMediaController(main) != null);
        AudioPlaybackService service = TestBackend.hostMediaSession(MediaControllerCompat.getMediaController(main));
        View list = main.findViewById(R.id.rv_dashboard_items);
        // The stream card appears once the dashboard has loaded the detector.
        TestBackend.await(() -> list.findViewById(R.id.card_stream_play_button) != null);
        // The card shows the detector's "Birch Fire Ops" argument, not "Birch County Fire".
        assertEquals("Birch Fire Ops", ((TextView) list.findViewById(R.id.card_stream_org)).getText().toString());
        list.findViewById(R.id.card_stream_play_button).performClick();

        // Clicking the card's play button adds the mini-player to the playback container, so the
        // test waits for a fragment there.
        TestBackend.await(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_playback_container) != null);
        Fragment player = main.getSupportFragmentManager().findFragmentById(R.id.fragment_playback_container);
        // The mini-player shows the stream the session prepared.
        assertTrue(player instanceof BottomLivestreamFragment);
        // The mini-player shows the same name as the card.
        assertEquals("Birch Fire Ops", ((TextView) player.requireView().findViewById(R.id.stream_name)).getText().toString());
        // Play on the mini-player creates the session's player, and the stream URL is built from
        // the detector's path plus ".mp3".
        player.requireView().findViewById(R.id.play_button).performClick();
        TestBackend.await(() -> service.playbackController.player != null);
        assertEquals("https://relay.broadcastify.com/birch-fire.mp3", service.playbackController.player.getCurrentMediaItem().localConfiguration.uri.toString());
    }
}
