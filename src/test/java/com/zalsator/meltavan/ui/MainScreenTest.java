/*
 * Drives the app end to end under Robolectric against the backend that TestBackend shares across
 * the run. Each screen test seeds a new organisation, station and member under its own username,
 * signs in through the login screen, and hosts the playback service before building MainActivity.
 * Results are awaited by polling, either for text on screen or for events the backend records.
 * Each wait is followed by the same check as an assertion, so a wait that times out fails the
 * test.
 */
package com.zalsator.meltavan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;
import androidx.core.content.FileProvider;
import app.chat.MapPickerActivity;
import app.diagnostics.SupportDiagnostics;
import backend.BackendState;
import backend.TestBackend;
import com.zalsator.meltavan.ui.chat.ChatActivity;
import devicekeystore.AndroidKeyStoreProvider;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.me.edispatchesapp.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** The main screen after sign-in: its tabs over the data the backend holds for the account. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Runs once before any test, so the backend server and the keystore provider are in place
     * before the first sign-in.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        TestBackend.state();
        AndroidKeyStoreProvider.install();
    }

    @Test
    public void anErrorNoSubscriberTakesGoesToTheAppsHandler() {
        // the app has started (MainApplication); the member has turned on debug logging
        boolean debug = SupportDiagnostics.debugEnabled;
        // The flag is static, so its old value is put back in the finally block for later tests.
        SupportDiagnostics.debugEnabled = true;
        List<Throwable> uncaught = new ArrayList<>();
        Thread thread = Thread.currentThread();
        Thread.UncaughtExceptionHandler host = thread.getUncaughtExceptionHandler();
        // Collects anything RxJava hands to the current thread's uncaught handler; the saved
        // handler is restored in the finally block.
        thread.setUncaughtExceptionHandler((t, e) -> uncaught.add(e));
        try {
            // a refresh disposed while its call was running fails with no subscriber to take it
            RxJavaPlugins.onError(new RuntimeException(new InterruptedException()));
        } finally {
            thread.setUncaughtExceptionHandler(host);
            SupportDiagnostics.debugEnabled = debug;
        }

        // An empty list shows that the app's installed error handler took the error, and the log
        // check shows it was logged under the app's tag.
        assertEquals(List.of(), uncaught);
        assertTrue(ShadowLog.getLogsForTag("meltaVan").stream().anyMatch(log -> log.msg.endsWith("RxJava Error")));
    }

    @Test
    public void dashboardListsTheActiveAlert() throws Exception {
        BackendState state = TestBackend.state();
        int org = state.addSubscriber("Valley EMS");
        int station = state.addSubAccount(org, "Medic 2", 0, true);
        int user = state.addUser("dana", "secret", "Dana", "Ruiz", "dana@mail.test", "555-0102");
        // Links the member to the organisation and station, so the alert delivered next belongs to
        // the signed-in account.
        state.addRecipient(user, org, station, 1, 1, 6, 1, 1);
        state.deliverCadAlert(org, station, Map.of("nature", "Chest pain", "street_address", "12 Oak Ave"), 30);
        TestBackend.signIn("dana", "secret");
        // Sign-in and the playback host both come before MainActivity is built, so the screen
        // finds a stored session and a bindable service.
        TestBackend.hostPlaybackService();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View list = activity.findViewById(R.id.rv_dashboard_items);
        // await polls up to 400 times with 25 ms sleeps, about 10 seconds, running the main looper
        // each time. It then returns even if the text never appeared, hence the assertion below.
        TestBackend.await(() -> TestBackend.find(list, "12 Oak Ave") != null);

        assertTrue(TestBackend.find(list, "12 Oak Ave") != null);
        // The row shows the subscriber's name as well as the alert's address.
        assertTrue(TestBackend.find(list, "Valley EMS") != null);
    }

    @Test
    public void chatSignsInAgainAndListsTheRooms() throws Exception {
        BackendState state = TestBackend.state();
        int org = state.addSubscriber("Lake Rescue");
        int station = state.addSubAccount(org, "Boat 1", 0, true);
        int user = state.addUser("jo", "secret", "Jo", "Park", "jo@mail.test", "555-0104");
        state.addRecipient(user, org, station, 1, 1, 6, 1, 1);
        state.addChatRoom(user, "Boat crew", null, user);
        TestBackend.signIn("jo", "secret");
        TestBackend.hostPlaybackService();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.menu_messaging).performClick();
        // Searches the whole window, because the room list is not looked up by id.
        View screen = activity.getWindow().getDecorView();
        TestBackend.await(() -> TestBackend.find(screen, "Boat crew") != null);

        assertTrue(TestBackend.find(screen, "Boat crew") != null);
    }

    @Test
    public void chatRoomSendsTheTypedMessageAndThePickedLocation() throws Exception {
        BackendState state = TestBackend.state();
        int org = state.addSubscriber("Quarry Rescue");
        int station = state.addSubAccount(org, "Rope 1", 0, true);
        int user = state.addUser("kit", "secret", "Kit", "Moss", "kit@mail.test", "555-0105");
        state.addRecipient(user, org, station, 1, 1, 6, 1, 1);
        String room = state.addChatRoom(user, "Rope crew", null, user);
        TestBackend.signIn("kit", "secret");
        TestBackend.hostPlaybackService();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.menu_messaging).performClick();
        TestBackend.await(() -> TestBackend.find(activity.getWindow().getDecorView(), "Rope crew") != null);
        // The room name's text view may not be clickable itself, so the walk goes up to the first
        // ancestor that has a click listener.
        View row = TestBackend.find(activity.getWindow().getDecorView(), "Rope crew");
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        // Robolectric records the started intent without launching it, so the chat screen is built
        // from that intent.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                Shadows.shadowOf(activity).getNextStartedActivity()).setup().get();
        TestBackend.await(() -> chat.findViewById(R.id.atv_chat_message_input) != null);
        ((TextView) chat.findViewById(R.id.atv_chat_message_input)).setText("On scene in 5");
        chat.findViewById(R.id.mb_send_chat).performClick();
        // Waits on the backend's recorded room events rather than the screen, to confirm the
        // message reached the server.
        TestBackend.await(() -> state.where("mxEvent", "room_id", room).stream()
                .anyMatch(e -> "On scene in 5".equals(e.path("content").path("body").asText())));

        assertTrue(state.where("mxEvent", "room_id", room).stream()
                .anyMatch(e -> "On scene in 5".equals(e.path("content").path("body").asText())));

        // The location button starts the map picker for a result; the test builds the picker from
        // that intent and later hands the picker's result code and data back to the chat screen.
        chat.findViewById(R.id.tob_add_location).performClick();
        Intent pick = Shadows.shadowOf(chat).getNextStartedActivityForResult().intent;
        MapPickerActivity picker = Robolectric.buildActivity(MapPickerActivity.class, pick).setup().get();
        // Lets work the picker posted during setup run before the share button is tapped.
        ShadowLooper.idleMainLooper();
        picker.findViewById(R.id.mb_share_location).performClick();
        Shadows.shadowOf(chat).receiveResult(pick, Shadows.shadowOf(picker).getResultCode(), Shadows.shadowOf(picker).getResultIntent());
        TestBackend.await(() -> state.where("mxEvent", "room_id", room).stream()
                .anyMatch(e -> "m.location".equals(e.path("content").path("msgtype").asText())));

        assertTrue(state.where("mxEvent", "room_id", room).stream()
                .anyMatch(e -> "m.location".equals(e.path("content").path("msgtype").asText())));

        // the camera takes a photo into the file the screen gave it, and the photo goes to the room
        // (the host gives each test new app folders, while FileProvider keeps the first it read)
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        chat.findViewById(R.id.tob_add_camera).performClick();
        Intent camera = Shadows.shadowOf(chat).getNextStartedActivityForResult().intent;
        // Writes a few bytes into the URI the chat screen put in EXTRA_OUTPUT, as a camera app
        // would save its photo there.
        try (OutputStream out = chat.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write("photo".getBytes());
        }
        // The result carries no data intent, since the photo is already in the file.
        Shadows.shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, null);
        TestBackend.await(() -> state.where("mxEvent", "room_id", room).stream()
                .anyMatch(e -> "m.image".equals(e.path("content").path("msgtype").asText())));

        assertTrue(state.where("mxEvent", "room_id", room).stream()
                .anyMatch(e -> "m.image".equals(e.path("content").path("msgtype").asText())));
    }
}
