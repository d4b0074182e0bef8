/*
 * Robolectric tests that drive the app's chat, push and notification paths end to end against the
 * in-process backend that TestBackend keeps in a BackendState. Each test seeds users, rooms or
 * calls in the state, builds the real activities and services, and then waits with
 * TestBackend.await for the app's background work to show up either on screen or in the state's
 * tables, such as mxToken, mxEvent, receipt, pusher and recipient. Push tests hand a payload to
 * FirebaseMessagingService.deliver, start by hand any service the app asked for, and then read the
 * resulting notifications back from the shadow NotificationManager. The static helpers share one
 * Application and depend on the order of calls: a push is delivered before its notification is
 * looked up, and a started service is pulled off Robolectric's queue before it is built.
 */
package com.zalsator.meltavan.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.core.app.NotificationCompat;
import app.prefs.DefaultPreferences;
import backend.BackendState;
import backend.TestBackend;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import app.alerts.Clock;
import com.zalsator.meltavan.services.push.CustomNotificationService;
import com.zalsator.meltavan.services.push.PushNotificationService;
import com.zalsator.meltavan.ui.MainActivity;
import devicekeystore.AndroidKeyStoreProvider;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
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
import org.robolectric.shadows.ShadowAlarmManager;

/** Chat from a fresh install: the first chat sign-in, the rooms, a room's messages. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    /**
     * Runs once per class, before any test builds an activity, so the backend state and the
     * key-store provider exist before the app first reaches either.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        TestBackend.state();
        AndroidKeyStoreProvider.install();
    }

    /** A signed-in member of a new organisation, with the host's playback service bound. */
    static int member(BackendState state, String name) throws Exception {
        int user = TestBackend.signedInMember(state, name);
        TestBackend.hostPlaybackService();
        return user;
    }

    /** The main screen with the chat tab open, once the room is listed. */
    static MainActivity chatTab(String room) throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.menu_messaging).performClick();
        TestBackend.await(() -> TestBackend.find(activity.getWindow().getDecorView(), room) != null);
        return activity;
    }

    /**
     * Covers a device with no stored chat token: opening the chat tab must sign in to chat, list
     * the room, show its history and send a typed message as this member.
     */
    @Test
    public void freshInstallSignsInToChatAndChatsInARoom() throws Exception {
        BackendState state = TestBackend.state();
        int user = member(state, "firstchat");
        int other = state.addUser("firstchatmate", "secret", "Sam", "Lee", "sam@mail.test", "555-0131");
        String room = state.addChatRoom(other, "Engine crew", null, other, user);
        state.chatMessage(room, other, "Hose test at noon");
        // The empty matrixToken shows that no chat session exists before the chat tab is opened,
        // so the session asserted afterwards must have been created by opening the tab.
        assertEquals("", DefaultPreferences.get(RuntimeEnvironment.getApplication()).getString("matrixToken", ""));

        MainActivity activity = chatTab("Engine crew");
        assertNotNull(TestBackend.find(activity.getWindow().getDecorView(), "Engine crew"));
        // the chat server gave this device a session for the member, and keeps its filter
        String token = DefaultPreferences.get(activity).getString("matrixToken", "");
        // The stored token must be a key in the state's mxToken table whose user_id is this
        // member's chat id, so the token really came from the server and names this member.
        assertEquals(BackendState.chatUserId(user), state.get("mxToken", token).path("user_id").asText());
        assertEquals(BackendState.chatUserId(user), DefaultPreferences.get(activity).getString("matrixUser", ""));
        assertEquals(BackendState.chatUserId(user), state.get("filter",
                DefaultPreferences.get(activity).getString("matrixFilterId_2", "")).path("user").asText());

        // The found view is the row's label, so the loop climbs through its parents to the first
        // view with a click listener, which is the one that opens the room.
        View row = TestBackend.find(activity.getWindow().getDecorView(), "Engine crew");
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        // Robolectric only records the Intent that MainActivity started, so the chat screen is
        // built from that Intent to open the room the row asked for.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                Shadows.shadowOf(activity).getNextStartedActivity()).setup().get();
        TestBackend.await(() -> TestBackend.find(chat.getWindow().getDecorView(), "Hose test at noon") != null);
        assertNotNull(TestBackend.find(chat.getWindow().getDecorView(), "Hose test at noon"));
        // The no-events error text must be absent, so the history did load and was not replaced by
        // the error.
        assertNull(TestBackend.find(chat.getWindow().getDecorView(), chat.getString(R.string.descr_no_events_error)));

        ((TextView) chat.findViewById(R.id.atv_chat_message_input)).setText("Bringing the foam");
        // A send counts only once an mxEvent in this room has this body and this member as sender,
        // which rules out a match on the other member's messages.
        chat.findViewById(R.id.mb_send_chat).performClick();
        TestBackend.await(() -> state.where("mxEvent", "room_id", room).stream()
                .anyMatch(e -> "Bringing the foam".equals(e.path("content").path("body").asText())));
        assertTrue(state.where("mxEvent", "room_id", room).stream()
                .anyMatch(e -> "Bringing the foam".equals(e.path("content").path("body").asText())
                        && BackendState.chatUserId(user).equals(e.path("sender").asText())));
        // the sent text leaves the input, ready for the next message
        TextView input = chat.findViewById(R.id.atv_chat_message_input);
        TestBackend.await(() -> input.getText().length() == 0);
        assertEquals("", input.getText().toString());
    }

    /**
     * Covers a stored chat token that the server no longer honours: a refresh of the room list
     * must get a new token and still load the rooms.
     */
    @Test
    public void chatSignsInAgainWhenTheServerDroppedItsSession() throws Throwable {
        BackendState state = TestBackend.state();
        int user = member(state, "droppedchat");
        state.addChatRoom(user, "Ladder crew", null, user);
        MainActivity activity = chatTab("Ladder crew");
        String first = DefaultPreferences.get(activity).getString("matrixToken", "");
        // the chat server ends the device's session; the member pulls the room list to refresh it
        state.remove("mxToken", first);
        String room = state.addChatRoom(user, "Tower crew", null, user);
        MessagesStartFragment rooms = TestBackend.fragment(activity.getSupportFragmentManager(), MessagesStartFragment.class);
        // Errors that rxErrorsDuring collects while the refresh runs are returned as a list, and
        // the assertion below requires that list to be empty.
        List<Throwable> undelivered = TestBackend.rxErrorsDuring(() -> {
            rooms.onRefresh();
            // The wait also requires the refresh spinner to stop, so the token check below runs
            // only after the refresh has fully finished.
            TestBackend.await(() -> TestBackend.find(activity.getWindow().getDecorView(), "Tower crew") != null
                    && !rooms.getRefreshLayout().isRefreshing());
        });

        assertNotNull(TestBackend.find(activity.getWindow().getDecorView(), "Tower crew"));
        assertEquals(List.of(), undelivered);
        String second = DefaultPreferences.get(activity).getString("matrixToken", "");
        // The new token must differ from the dropped one and must map to the same member in
        // mxToken, which shows a fresh sign-in and not a reuse of the old token.
        assertTrue(!second.equals(first));
        assertEquals(BackendState.chatUserId(user), state.get("mxToken", second).path("user_id").asText());
    }

    /**
     * Covers the chat notification's Mark as read and Reply actions, including a reply that fails
     * after the member has left the room.
     */
    @Test
    public void chatPushIsAnsweredAndMarkedReadFromItsNotification() throws Exception {
        BackendState state = TestBackend.state();
        int user = member(state, "pushchat");
        int other = state.addUser("pushchatmate", "secret", "Ada", "Ruiz", "ada@mail.test", "555-0132");
        String room = state.addChatRoom(other, "Pump crew", null, other, user);
        state.chatMessage(room, other, "Check the pump");
        // chat signs in and this device's pusher is set
        chatTab("Pump crew");
        // Waits until a pusher row names this member, because without it the backend has no push
        // to hand over for the member.
        TestBackend.await(() -> state.all("pusher").stream().anyMatch(p -> BackendState.chatUserId(user).equals(p.path("user").asText())));
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);

        String pushed = state.chatMessage(room, other, "Meet at the truck");
        Notification notification = pushedNotification(state, user, room);

        // the receipt lands on the pushed message
        action(notification, app.getString(R.string.action_mark_as_read)).actionIntent.send();
        TestBackend.await(() -> state.get("receipt", room + "|" + BackendState.chatUserId(user)) != null);
        assertEquals(pushed, state.get("receipt", room + "|" + BackendState.chatUserId(user)).path("event_id").asText());
        // and so in a room that this device never had open
        String newRoom = state.addChatRoom(other, "Hose crew", null, other, user);
        String first = state.chatMessage(newRoom, other, "Hose check");
        action(pushedNotification(state, user, newRoom), app.getString(R.string.action_mark_as_read)).actionIntent.send();
        TestBackend.await(() -> state.get("receipt", newRoom + "|" + BackendState.chatUserId(user)) != null);
        assertEquals(first, state.get("receipt", newRoom + "|" + BackendState.chatUserId(user)).path("event_id").asText());

        // The reply is built the way the system builds one, by putting the typed text under the
        // first remote input's result key and then sending the action with that Intent as its
        // fill-in.
        Notification.Action reply = action(notification, app.getString(R.string.action_reply));
        Bundle typed = new Bundle();
        typed.putCharSequence(reply.getRemoteInputs()[0].getResultKey(), "On my way");
        Intent answer = new Intent();
        android.app.RemoteInput.addResultsToIntent(reply.getRemoteInputs(), answer, typed);
        reply.actionIntent.send(app, 0, answer);
        TestBackend.await(() -> state.where("mxEvent", "room_id", room).stream()
                .anyMatch(e -> "On my way".equals(e.path("content").path("body").asText())));
        assertTrue(state.where("mxEvent", "room_id", room).stream()
                .anyMatch(e -> "On my way".equals(e.path("content").path("body").asText())
                        && BackendState.chatUserId(user).equals(e.path("sender").asText())));

        // a reply the chat server refuses is shown as failed in the room's notification
        state.chatMembership(room, user, "leave");
        // The same Bundle is reused here, so this put replaces the earlier text under the same key
        // before it goes into the new Intent.
        typed.putCharSequence(reply.getRemoteInputs()[0].getResultKey(), "Running late");
        Intent refused = new Intent();
        android.app.RemoteInput.addResultsToIntent(reply.getRemoteInputs(), refused, typed);
        reply.actionIntent.send(app, 0, refused);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The expected text is the descr_failed string followed by ": " and the refused text, and
        // it is compared with the last message in the room's notification.
        String failed = app.getString(R.string.descr_failed) + ": Running late";
        TestBackend.await(() -> failed.equals(lastMessage(manager, room)));
        assertEquals(failed, lastMessage(manager, room));
    }

    /**
     * Reads the notification posted under the id room.hashCode(), the same id that
     * pushedNotification waits for, and returns the text of the last message in its MessagingStyle
     * list.
     */
    static String lastMessage(NotificationManager manager, String room) {
        List<NotificationCompat.MessagingStyle.Message> messages = NotificationCompat.MessagingStyle
                .extractMessagingStyleFromNotification(Shadows.shadowOf(manager).getNotification(room.hashCode())).getMessages();
        return String.valueOf(messages.get(messages.size() - 1).getText());
    }

    /**
     * Covers the availability push from token setup through to the notification's Available
     * button, which must set the recipient's availabilityId to 1 in the state.
     */
    @Test
    public void availabilityPushButtonsSetTheMembersAvailability() throws Exception {
        BackendState state = TestBackend.state();
        int org = state.addSubscriber("Pushavail Rescue");
        int station = state.addSubAccount(org, "Pushavail Station", 0, true);
        int user = state.addUser("pushavail", "secret", "Kai", "Lund", "kai@mail.test", "555-0133");
        int recipient = state.addRecipient(user, org, station, 1, 1, 6, 1, 1);
        state.addAvailabilityStatus(1, "Available", 1, "Available");
        TestBackend.signIn("pushavail", "secret");
        TestBackend.hostPlaybackService();
        Application app = RuntimeEnvironment.getApplication();
        TestBackend.workManagerFor(app);
        // and the push service (its instance and token store) still holds the last install's token: this install gets its own
        for (String field : new String[] {"instance", "store"}) {
            // Both fields are static, so setting them to null clears them for the whole test
            // process; this is done before MainActivity is built, so the app's token request
            // starts from empty fields.
            java.lang.reflect.Field tokens = com.google.firebase.messaging.FirebaseMessaging.class.getDeclaredField(field);
            tokens.setAccessible(true);
            tokens.set(null, null);
        }
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // the main screen asks for the device's push token; the push service hands it to the app
        Robolectric.buildActivity(MainActivity.class).setup();
        // The push service is built from the Intent the app started, found by started(), because
        // Robolectric does not start it by itself.
        Robolectric.buildService(PushNotificationService.class, started(app, PushNotificationService.class)).create().startCommand(0, 1);

        // the backend's availability request, as the push service hands it on
        Bundle data = new Bundle();
        data.putString("type", "AVAILABILITY");
        data.putString("recipientId", String.valueOf(recipient));
        FirebaseMessagingService.deliver(app, new RemoteMessage(data));
        // The host starts the alert service that the push handler asked for.
        Robolectric.buildService(CustomNotificationService.class, started(app, CustomNotificationService.class)).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        TestBackend.await(() -> availabilityNotification(manager) != null);
        // The button lives in the big content view, so that view is inflated into a throwaway
        // FrameLayout to get a real view that can be clicked.
        View large = availabilityNotification(manager).bigContentView.apply(app, new FrameLayout(app));
        large.findViewById(R.id.bt_notif_available).performClick();
        // The click only queues the work named set-availability; hostWork runs it, and only then
        // does the state change.
        TestBackend.hostWork(app, "set-availability");
        TestBackend.await(() -> state.get("recipient", recipient).path("availabilityId").asInt() == 1);

        assertEquals(1, state.get("recipient", recipient).path("availabilityId").asInt());
    }

    /**
     * Covers a CAD notification whose response window closes two seconds after delivery: the
     * alarm's UPDATE must rebuild the notification without response buttons but with the same
     * nature text.
     */
    @Test
    public void cadNoticeIsUpdatedWithoutResponseButtonsOnceResponsesExpire() throws Exception {
        BackendState state = TestBackend.state();
        int org = state.addSubscriber("Notice Rescue");
        int station = state.addSubAccount(org, "Notice Station", 0, true);
        int user = state.addUser("noticecad", "secret", "Noa", "Berg", "noa@mail.test", "555-0134");
        state.addRecipient(user, org, station, 1, 1, 6, 1, 1);
        state.put("pushToken", "device-noticecad", new ObjectMapper().createObjectNode().put("pushToken", "token-noticecad").put("signinId", user));
        TestBackend.signIn("noticecad", "secret");
        Application app = RuntimeEnvironment.getApplication();
        TestBackend.workManagerFor(app);
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // After this call the expiry is overwritten with Clock.now() plus 2, treated as epoch
        // seconds, formatted as a UTC "yyyy-MM-dd HH:mm:ss" string, and written before the push is
        // delivered so the app reads the short window.
        int cad = state.deliverCadAlert(org, station,
                Map.of("nature", "Chimney fire", "street_address", "9 Oak Ln", "lat", "44.1", "long", "-71.2"), 1);
        // responses to this call close in two seconds
        state.get("cad", cad).put("response_event_expiry", LocalDateTime.ofEpochSecond(Clock.now() + 2, 0, ZoneOffset.UTC)
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        FirebaseMessagingService.deliver(app, TestBackend.lastPush(state, user, "CAD"));
        Robolectric.buildService(CustomNotificationService.class, started(app, CustomNotificationService.class)).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        TestBackend.await(() -> Shadows.shadowOf(manager).getNotification(cad) != null);
        // The buttons are VISIBLE while the window is open, which gives the GONE assertion below a
        // baseline to compare against.
        assertEquals(View.VISIBLE, responseButtons(app, Shadows.shadowOf(manager).getNotification(cad)));

        // the device's alarm service sends the update once responses closed
        ShadowAlarmManager.ScheduledAlarm alarm = Shadows.shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        while (System.currentTimeMillis() < alarm.getTriggerAtMs()) Thread.sleep(100);
        // Robolectric's PendingIntent keeps the app's Intent itself, where a device keeps a copy: the
        // app's later CANCEL action (for the delete intent) shows through, so the host sends the UPDATE it was given
        app.sendBroadcast(new Intent(Shadows.shadowOf(alarm.operation).getSavedIntent())
                .setAction("com.zalsator.meltavan.services.push.notification.UPDATE"));
        // The broadcast only queues the work named update-notification; hostWork runs it, and the
        // wait then polls for the rebuilt notification.
        TestBackend.hostWork(app, "update-notification");
        TestBackend.await(() -> responseButtons(app, Shadows.shadowOf(manager).getNotification(cad)) == View.GONE);

        assertEquals(View.GONE, responseButtons(app, Shadows.shadowOf(manager).getNotification(cad)));
        assertEquals("Chimney fire", ((TextView) Shadows.shadowOf(manager).getNotification(cad).bigContentView.apply(app, new FrameLayout(app))
                .findViewById(R.id.tv_notif_cad_large_nature)).getText().toString());
    }

    /**
     * Inflates the big content view into a fresh FrameLayout and returns the visibility of the
     * response-button group, either View.VISIBLE or View.GONE.
     */
    static int responseButtons(Application app, Notification notification) {
        return notification.bigContentView.apply(app, new FrameLayout(app)).findViewById(R.id.ll_notif_large_cad_response).getVisibility();
    }

    /** The next service the app started of the class, as the host takes it on. */
    static Intent started(Application app, Class<?> service) throws InterruptedException {
        // A one-slot array lets the lambda pass back the match. Each poll takes started services
        // off the queue and drops any of another class; once a match is found the next value
        // becomes null, which ends the loop.
        Intent[] found = new Intent[1];
        TestBackend.await(() -> {
            for (Intent next = Shadows.shadowOf(app).getNextStartedService(); next != null && found[0] == null;
                    next = found[0] == null ? Shadows.shadowOf(app).getNextStartedService() : null) {
                if (service.getName().equals(next.getComponent().getClassName())) found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Returns the first posted notification on the availability channel, or null, so callers can
     * poll for it with await.
     */
    static Notification availabilityNotification(NotificationManager manager) {
        return Shadows.shadowOf(manager).getAllNotifications().stream()
                .filter(n -> "meltavan_notification_availability".equals(n.getChannelId())).findFirst().orElse(null);
    }

    /** The room's notification for the backend's last chat push, as the push service hands it on. */
    static Notification pushedNotification(BackendState state, int user, String room) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the member last looked at chat half a minute ago
        DefaultPreferences.get(app).edit().putLong("matrixLastSync", Clock.now() - 31).apply();
        FirebaseMessagingService.deliver(app, TestBackend.lastPush(state, user, "MATRIX_CHAT"));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        TestBackend.await(() -> Shadows.shadowOf(manager).getNotification(room.hashCode()) != null);
        return Shadows.shadowOf(manager).getNotification(room.hashCode());
    }

    /**
     * Notification titles are CharSequence, so they are matched with contentEquals; a missing
     * action throws AssertionError, which fails the test and names the title.
     */
    static Notification.Action action(Notification notification, String title) {
        for (Notification.Action action : notification.actions) if (title.contentEquals(action.title)) return action;
        throw new AssertionError("no action " + title);
    }
}
