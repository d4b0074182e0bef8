package com.zalsator.meltavan.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import app.prefs.DefaultPreferences;
import backend.BackendState;
import backend.TestBackend;
import com.zalsator.meltavan.ui.MainActivity;
import devicekeystore.AndroidKeyStoreProvider;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.me.edispatchesapp.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Chat from a fresh install: the first chat sign-in, the rooms, a room's messages. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        TestBackend.state();
        AndroidKeyStoreProvider.install();
    }

    /** A member of a new organisation, signed in through the sign-in screen. */
    static int member(BackendState state, String name) throws Exception {
        int org = state.addSubscriber(name + " Rescue");
        int station = state.addSubAccount(org, name + " Station", 0, true);
        int user = state.addUser(name, "secret", "Kim", name, name + "@mail.test", "555-0130");
        state.addRecipient(user, org, station, 1, 1, 6, 1, 1);
        TestBackend.signIn(name, "secret");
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

    @Test
    public void freshInstallSignsInToChatAndChatsInARoom() throws Exception {
        BackendState state = TestBackend.state();
        int user = member(state, "firstchat");
        int other = state.addUser("firstchatmate", "secret", "Sam", "Lee", "sam@mail.test", "555-0131");
        String room = state.addChatRoom(other, "Engine crew", null, other, user);
        state.chatMessage(room, other, "Hose test at noon");
        assertEquals("", DefaultPreferences.get(RuntimeEnvironment.getApplication()).getString("matrixToken", ""));

        MainActivity activity = chatTab("Engine crew");
        assertNotNull(TestBackend.find(activity.getWindow().getDecorView(), "Engine crew"));
        // the chat server gave this device a session for the member, and keeps its filter
        String token = DefaultPreferences.get(activity).getString("matrixToken", "");
        assertEquals(BackendState.chatUserId(user), state.get("mxToken", token).path("user_id").asText());
        assertEquals(BackendState.chatUserId(user), DefaultPreferences.get(activity).getString("matrixUser", ""));
        assertEquals(BackendState.chatUserId(user), state.get("filter",
                DefaultPreferences.get(activity).getString("matrixFilterId_2", "")).path("user").asText());

        View row = TestBackend.find(activity.getWindow().getDecorView(), "Engine crew");
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                Shadows.shadowOf(activity).getNextStartedActivity()).setup().get();
        TestBackend.await(() -> TestBackend.find(chat.getWindow().getDecorView(), "Hose test at noon") != null);
        assertNotNull(TestBackend.find(chat.getWindow().getDecorView(), "Hose test at noon"));
        assertNull(TestBackend.find(chat.getWindow().getDecorView(), chat.getString(R.string.descr_no_events_error)));

        ((TextView) chat.findViewById(R.id.atv_chat_message_input)).setText("Bringing the foam");
        chat.findViewById(R.id.mb_send_chat).performClick();
        TestBackend.await(() -> state.where("mxEvent", "room_id", room).stream()
                .anyMatch(e -> "Bringing the foam".equals(e.path("content").path("body").asText())));
        assertTrue(state.where("mxEvent", "room_id", room).stream()
                .anyMatch(e -> "Bringing the foam".equals(e.path("content").path("body").asText())
                        && BackendState.chatUserId(user).equals(e.path("sender").asText())));
    }

    @Test
    public void chatSignsInAgainWhenTheServerDroppedItsSession() throws Exception {
        BackendState state = TestBackend.state();
        int user = member(state, "droppedchat");
        state.addChatRoom(user, "Ladder crew", null, user);
        MainActivity activity = chatTab("Ladder crew");
        String first = DefaultPreferences.get(activity).getString("matrixToken", "");
        // the chat server ends the device's session; the member pulls the room list to refresh it
        state.remove("mxToken", first);
        String room = state.addChatRoom(user, "Tower crew", null, user);
        messagesStart(activity.getSupportFragmentManager()).onRefresh();
        TestBackend.await(() -> TestBackend.find(activity.getWindow().getDecorView(), "Tower crew") != null);

        assertNotNull(TestBackend.find(activity.getWindow().getDecorView(), "Tower crew"));
        String second = DefaultPreferences.get(activity).getString("matrixToken", "");
        assertTrue(!second.equals(first));
        assertEquals(BackendState.chatUserId(user), state.get("mxToken", second).path("user_id").asText());
    }

    static MessagesStartFragment messagesStart(FragmentManager fragments) {
        for (Fragment fragment : fragments.getFragments()) {
            if (fragment instanceof MessagesStartFragment) return (MessagesStartFragment) fragment;
            MessagesStartFragment child = messagesStart(fragment.getChildFragmentManager());
            if (child != null) return child;
        }
        return null;
    }
}
