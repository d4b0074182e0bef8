/*
 * Tests dispatch pushes end to end with Robolectric and the in-process backend. Each push is
 * handed to FirebaseMessagingService.deliver, and the service intent it causes to start is taken
 * from the shadow application and run as CustomNotificationService. The result is then checked: a
 * posted notification for a CAD alert, or a started AudioPlaybackService for an audio alert. A
 * device with nobody signed in must start no service at all. find is the view search shared with
 * the other alert tests, and the last test goes from a dashboard card to AlertActivity and records
 * a scene response.
 */
package com.zalsator.meltavan.ui.alert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import backend.BackendState;
import backend.TestBackend;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.zalsator.meltavan.data.models.AudioAlert;
import com.zalsator.meltavan.services.audio.AudioPlaybackService;
import com.zalsator.meltavan.services.push.CustomNotificationService;
import com.zalsator.meltavan.ui.MainActivity;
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
import org.robolectric.android.controller.ActivityController;

/** Dispatch alerts: a CAD push reaching the app, and the alert screen answering it. */
@RunWith(RobolectricTestRunner.class)
public class AlertsTest {

    /**
     * Runs once before any test, so every test finds the shared backend state touched and the key
     * store provider installed.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        TestBackend.state();
        AndroidKeyStoreProvider.install();
    }

    /** The visible text view (in visible parents) holding the text, or null. */
    static View find(View view, String text) {
        // An invisible or gone view hides its whole subtree, so the search stops there. A view
        // inside a hidden parent is therefore never returned.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // A case-sensitive substring match on any TextView, including subclasses. The first match
        // in depth-first child order is the one returned.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null for a leaf that does not match, or for a group with no matching visible descendant.
        return null;
    }

    @Test
    public void cadAlertPushPostsNotification() throws Exception {
        BackendState state = TestBackend.state();
        int org = state.addSubscriber("Ridge Fire");
        int station = state.addSubAccount(org, "Engine 7", 0, true);
        int user = state.addUser("erin", "secret", "Erin", "Holt", "erin@mail.test", "555-0201");
        state.addRecipient(user, org, station, 1, 1, 6, 1, 1);
        // The device registered its push token earlier.
        state.put("pushToken", "device-erin", new ObjectMapper().createObjectNode().put("pushToken", "token-erin").put("signinId", user));
        TestBackend.signIn("erin", "secret");
        Application app = RuntimeEnvironment.getApplication();
        // Grants notification permission so the alert service is able to post the notification
        // this test checks.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);

        // The returned CAD id is expected both as the notification's id and as the id extra of the
        // intent that opens the alert.
        int cad = state.deliverCadAlert(org, station,
                Map.of("nature", "Brush fire", "street_address", "4 Hill Rd", "lat", "44.1", "long", "-71.2"), 30);
        // The push built for this user and type is handed to the messaging service, just as a
        // received message would be.
        FirebaseMessagingService.deliver(app, TestBackend.lastPush(state, user, "CAD"));
        // The host starts the alert service that the push handler asked for.
        Intent started = Shadows.shadowOf(app).getNextStartedService();
        // startCommand(0, 1) delivers the service's first start, with no flags.
        Robolectric.buildService(CustomNotificationService.class, started).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted asynchronously, so the test waits until one exists under the
        // CAD id.
        TestBackend.await(() -> Shadows.shadowOf(manager).getNotification(cad) != null);
        Notification notification = Shadows.shadowOf(manager).getNotification(cad);
        assertEquals("meltavan_notification_cad", notification.getChannelId());
        // Inflates the expanded RemoteViews into a throwaway parent so that find can read the
        // texts they show.
        View large = notification.bigContentView.apply(app, new FrameLayout(app));
        assertNotNull(find(large, "Brush fire"));
        assertNotNull(find(large, "4 Hill Rd"));

        // tapped while the main screen is showing, the notification opens the alert
        TestBackend.hostPlaybackService();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Replays the notification's content intent as a new intent to the already running
        // MainActivity. That activity must then start AlertActivity.
        main.newIntent(Shadows.shadowOf(notification.contentIntent).getSavedIntent());
        TestBackend.await(() -> Shadows.shadowOf(main.get()).peekNextStartedActivity() != null);
        Intent open = Shadows.shadowOf(main.get()).getNextStartedActivity();
        assertEquals(AlertActivity.class.getName(), open.getComponent().getClassName());
        // The alert id travels as an int extra, and it must equal the id the backend gave the CAD
        // alert.
        assertEquals(cad, open.getIntExtra("com.zalsator.meltavan.id", 0));
    }

    @Test
    public void audioAlertPushStartsPlaybackOfTheFetchedAlert() throws Exception {
        BackendState state = TestBackend.state();
        int org = state.addSubscriber("Delta Fire");
        int station = state.addSubAccount(org, "Engine 3", 0, true);
        int user = state.addUser("delia", "secret", "Delia", "Reyes", "delia@mail.test", "555-0204");
        state.addRecipient(user, org, station, 1, 1, 6, 1, 1);
        state.put("pushToken", "device-delia", new ObjectMapper().createObjectNode().put("pushToken", "token-delia").put("signinId", user));
        TestBackend.signIn("delia", "secret");
        Application app = RuntimeEnvironment.getApplication();

        int audio = state.deliverAudioAlert(org, station, "Fire Dispatch", "S12D100045.mp3", new byte[] {1, 2, 3, 4}, 30);
        // This time the push is of type AUDIO. It is handled through the same notification service
        // as a CAD push.
        FirebaseMessagingService.deliver(app, TestBackend.lastPush(state, user, "AUDIO"));
        Intent started = Shadows.shadowOf(app).getNextStartedService();
        Robolectric.buildService(CustomNotificationService.class, started).create().startCommand(0, 1);
        // Handling the audio push starts a second service, so the test waits for it before taking
        // it from the queue.
        TestBackend.await(() -> Shadows.shadowOf(app).peekNextStartedService() != null);

        Intent playback = Shadows.shadowOf(app).getNextStartedService();
        assertEquals(AudioPlaybackService.class.getName(), playback.getComponent().getClassName());
        // The alert travels as a string extra that AudioAlert parses. Its id and detector must
        // match the delivered alert.
        AudioAlert alert = new AudioAlert(playback.getStringExtra("audioAlert"));
        assertEquals(audio, alert.id);
        assertEquals("Fire Dispatch", alert.detector);
    }

    @Test
    public void signedOutDeviceShowsNoCadAlert() throws Exception {
        BackendState state = TestBackend.state();
        int org = state.addSubscriber("Mesa Fire");
        int station = state.addSubAccount(org, "Tanker 2", 0, true);
        int user = state.addUser("gus", "secret", "Gus", "Lane", "gus@mail.test", "555-0203");
        state.addRecipient(user, org, station, 1, 1, 6, 1, 1);
        state.put("pushToken", "device-gus", new ObjectMapper().createObjectNode().put("pushToken", "token-gus").put("signinId", user));
        // A push token and a CAD alert both exist, but this test never signs in.
        state.deliverCadAlert(org, station, Map.of("nature", "Smoke check", "street_address", "2 Elm Ct"), 30);

        Application app = RuntimeEnvironment.getApplication();
        FirebaseMessagingService.deliver(app, TestBackend.lastPush(state, user, "CAD"));
        // With nobody signed in, handling the push starts no service at all.
        assertNull(Shadows.shadowOf(app).getNextStartedService());
    }

    @Test
    public void alertScreenShowsAndAnswersCadAlert() throws Exception {
        BackendState state = TestBackend.state();
        int org = state.addSubscriber("Lake Rescue");
        int station = state.addSubAccount(org, "Boat 3", 0, true);
        int user = state.addUser("faye", "secret", "Faye", "Moss", "faye@mail.test", "555-0202");
        state.addRecipient(user, org, station, 1, 1, 6, 1, 1);
        state.deliverCadAlert(org, station, Map.of("nature", "Water rescue", "street_address", "9 Pier St"), 30);
        TestBackend.signIn("faye", "secret");
        TestBackend.hostPlaybackService();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View list = main.findViewById(R.id.rv_dashboard_items);
        TestBackend.await(() -> find(list, "9 Pier St") != null);
        View item = find(list, "9 Pier St");
        // Walks up from the text view to the card view that carries the click listener.
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        Intent open = Shadows.shadowOf(main).getNextStartedActivity();
        AlertActivity activity = Robolectric.buildActivity(AlertActivity.class, open).setup().get();
        View screen = activity.findViewById(R.id.fragment_container_alert);
        // Waits for the address first, then checks the nature on the same screen.
        TestBackend.await(() -> find(screen, "9 Pier St") != null);
        assertNotNull(find(screen, "Water rescue"));

        activity.findViewById(R.id.ub_respond).performClick();
        TestBackend.await(() -> activity.getSupportFragmentManager().findFragmentByTag("sheet_response") != null);
        Fragment sheet = activity.getSupportFragmentManager().findFragmentByTag("sheet_response");
        // Tapping the response sheet's scene row stores status 2 for this user.
        sheet.requireView().findViewById(R.id.rl_scene).performClick();
        // The response is written asynchronously, so the test waits for any row before reading the
        // first one.
        TestBackend.await(() -> !state.where("response", "signinId", user).isEmpty());
        assertEquals(2, state.where("response", "signinId", user).get(0).get("responseStatusId").asInt());
    }
}
