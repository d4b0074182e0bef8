/*
 * Robolectric tests of priority messages sent from the Messages tab's compose screen, and of the
 * More tab's Settings screens. senderAndMedic builds an organisation and signs in a chief linked
 * to an admin. composeToEveryone opens MainActivity, builds ComposeMessageActivity from the intent
 * it started and selects every recipient. The message tests then check the backend's message,
 * delivery and outbox records. The settings tests flip rows found through switchOf and check the
 * shared preferences or the backend's ptext and pblast flags. Microphone and DeviceSounds feed
 * Robolectric's audio-record and media-store hooks, so recording and the ringtone list run on the
 * JVM.
 */
package com.zalsator.meltavan.ui.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreferenceCompat;
import app.helpers.AppUtils;
import app.settings.RingtoneCatalog;
import app.settings.RingtoneOption;
import backend.BackendState;
import backend.TestBackend;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.zalsator.meltavan.ui.MainActivity;
import com.zalsator.meltavan.ui.messaging.ComposeMessageActivity;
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
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** Priority messages from the Messages tab (blank text, sent list, recorded blast) and the Settings screens. */
@RunWith(RobolectricTestRunner.class)
public class MessagesAndSettingsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        TestBackend.state();
        AndroidKeyStoreProvider.install();
    }

    /** An organisation with a sender (signed in, linked to an admin) and a medic; returns {sender, medic} signin ids. */
    static int[] senderAndMedic(BackendState state, String name) throws Exception {
        // The name argument prefixes every username, email and admin name, so each test gets its
        // own organisation and members.
        int org = state.addSubscriber(name + " EMS");
        int station = state.addSubAccount(org, name + " 1", 0, true);
        int chief = state.addUser(name + "chief", "secret", "Rae", "Chief", name + "chief@mail.test", "555-0130");
        state.addRecipient(chief, org, station, 1, 1, 6, 1, 1);
        int medic = state.addUser(name + "medic", "secret", "Tom", "Medic", name + "medic@mail.test", "555-0131");
        state.addRecipient(medic, org, station, 1, 1, 6, 1, 1);
        // Only the chief is linked to an admin, and the link is set before the sign-in so the
        // session starts with it.
        state.get("signin", chief).put("adminId", String.valueOf(state.addAdmin(name + "admin", "adminpw", org)));
        // The chief is the signed-in member, so the chief is the sender in every test that uses
        // this helper.
        TestBackend.signIn(name + "chief", "secret");
        return new int[] {chief, medic};
    }

    /** The compose screen, opened from the Messages tab's new-message button, with everyone chosen. */
    static ComposeMessageActivity composeToEveryone() throws Exception {
        TestBackend.hostPlaybackService();
        // setup runs the activity through create, start and resume, so its views exist before the
        // clicks.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.menu_messaging).performClick();
        // The new-message button must be both present and shown before it is clicked.
        TestBackend.await(() -> main.findViewById(R.id.mb_new_pmessage) != null && main.findViewById(R.id.mb_new_pmessage).isShown());
        main.findViewById(R.id.mb_new_pmessage).performClick();
        // Robolectric records a started activity instead of launching it, so the compose screen is
        // built here from that recorded intent.
        ComposeMessageActivity compose = Robolectric.buildActivity(ComposeMessageActivity.class,
                Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
        compose.findViewById(R.id.mcv_compose_recipients).performClick();
        // The recipients list loads asynchronously; select-all exists only after it arrives.
        TestBackend.await(() -> compose.findViewById(R.id.bt_recipients_select_all) != null);
        // settle lets any pending work finish, so that select-all covers every loaded recipient.
        MoreJobsTest.settle();
        compose.findViewById(R.id.bt_recipients_select_all).performClick();
        // Applying the filter closes the recipient picker with everyone chosen.
        compose.findViewById(R.id.mb_filter_apply).performClick();
        MoreJobsTest.settle();
        return compose;
    }

    @Test
    public void blankPriorityTextIsRefusedWithoutACrash() throws Exception {
        BackendState state = TestBackend.state();
        int chief = senderAndMedic(state, "blank")[0];

        ComposeMessageActivity compose = composeToEveryone();
        ((EditText) compose.findViewById(R.id.tet_compose_ptext)).setText("   ");
        compose.findViewById(R.id.mb_send_ptext).performClick();
        MoreJobsTest.settle();

        // the blank text is reported, with no cause, as the screen's error
        assertNotNull(TestBackend.find(compose.getWindow().getDecorView(), compose.getString(R.string.error_other_fmt, "blank text")));
        // No message row may exist with the chief as sender, so nothing was sent.
        assertTrue(state.where("message", "senderSigninId", chief).isEmpty());
    }

    @Test
    public void sentViewListsTheSentText() throws Exception {
        BackendState state = TestBackend.state();
        int chief = senderAndMedic(state, "sent")[0];
        ComposeMessageActivity compose = composeToEveryone();
        ((EditText) compose.findViewById(R.id.tet_compose_ptext)).setText("Hydrant check at noon");
        compose.findViewById(R.id.mb_send_ptext).performClick();
        // On success the compose screen finishes itself, which the wait uses as its signal.
        TestBackend.await(compose::isFinishing);
        assertEquals(compose.getString(R.string.msg_ptext_success), ShadowToast.getTextOfLatestToast());

        // A fresh MainActivity opens the message history from a clean Messages tab.
        TestBackend.hostPlaybackService();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.menu_messaging).performClick();
        TestBackend.await(() -> main.findViewById(R.id.mcv_pmessage_history) != null);
        main.findViewById(R.id.mcv_pmessage_history).performClick();
        // Clicking the folder title opens a popup menu for choosing between folders.
        MoreJobsTest.click(main, main.getString(R.string.title_inbox));
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The menu item is chosen by calling the popup's listener through its shadow, since the
        // popup is not clicked through views here.
        Shadows.shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.option_sent));
        View root = main.getWindow().getDecorView();
        TestBackend.await(() -> TestBackend.find(root, "Hydrant check at noon") != null);

        assertNotNull(TestBackend.find(root, "Hydrant check at noon"));
        // The backend's message record holds the same text that the Sent list shows.
        assertEquals("Hydrant check at noon", state.where("message", "senderSigninId", chief).get(0).path("messageText").asText());
    }

    @Test
    public void recordedBlastReachesTheChosenRecipients() throws Exception {
        BackendState state = TestBackend.state();
        int[] people = senderAndMedic(state, "blast");
        // the medic takes priority blasts as phone calls
        ((ObjectNode) state.get("signin", people[1]).get("pblast")).put("call", true);
        // the user lets the app use the microphone, as a device asks
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Recording reads its samples from the Microphone class below, not from real hardware.
        ShadowAudioRecord.setSource(new Microphone());

        ComposeMessageActivity compose = composeToEveryone();
        // This switches the compose screen to a priority blast, where the record button lives.
        compose.findViewById(R.id.mb_change_pblast).performClick();
        MoreJobsTest.settle();
        // The first click starts recording and the second stops it; settle between them lets the
        // recorder take its reads.
        compose.findViewById(R.id.ib_recording).performClick();
        MoreJobsTest.settle();
        compose.findViewById(R.id.ib_recording).performClick();
        // Send is enabled only once a recording is ready.
        TestBackend.await(() -> compose.findViewById(R.id.mb_send_pblast).isEnabled());
        compose.findViewById(R.id.mb_send_pblast).performClick();
        TestBackend.await(compose::isFinishing);

        List<ObjectNode> sent = state.where("message", "senderSigninId", people[0]);
        // Exactly one message was sent by the chief, the recorded blast.
        assertEquals(1, sent.size());
        // The blast is stored with type id 2.
        assertEquals(2, sent.get(0).path("messageTypeId").asInt());
        int message = sent.get(0).path("signinMessageId").asInt();
        // A delivery row for the medic must point at the sent message's id.
        assertTrue(state.where("delivery", "signinId", people[1]).stream().anyMatch(d -> d.path("messageId").asInt() == message));
        assertEquals(compose.getString(R.string.msg_ptext_success), ShadowToast.getTextOfLatestToast());
        // Since the medic takes blasts as calls, a voice outbox record for the medic must carry
        // the message's text.
        assertTrue(state.where("outbox", "signinId", people[1]).stream().anyMatch(o -> "voice".equals(o.path("kind").asText())
                && o.path("text").asText().equals(sent.get(0).path("messageText").asText())));
    }

    /** The host's microphone: a read waits while the samples come in (16 a millisecond at 16 kHz), in a quiet room. */
    static class Microphone implements ShadowAudioRecord.AudioRecordSource {
        @Override
        public int readInShortArray(short[] audio, int offset, int size, boolean blocking) {
            try {
                // The sleep is size / 16 milliseconds: a read of 1600 samples sleeps 100 ms.
                // Math.max keeps it at 1 ms or more, so reads under 16 samples still wait.
                Thread.sleep(Math.max(1, size / 16));
            } catch (InterruptedException e) {
                // Restoring the interrupt flag lets the recorder's thread still see the interrupt
                // after the read returns.
                Thread.currentThread().interrupt();
            }
            // Every requested sample is reported as read, and the buffer keeps the values it came
            // with.
            return size;
        }
    }

    /** The member's priority message flags in the backend stand-in (ptext or pblast). */
    static JsonNode flags(BackendState state, int signinId, String feature) {
        // Returns the feature's object on the signin record; callers read single channels from it
        // with path, such as text or push.
        return state.get("signin", signinId).get(feature);
    }

    @Test
    public void messagesSettingsShowTheSwitchesAndStoreAChange() throws Throwable {
        BackendState state = TestBackend.state();
        int user = TestBackend.signedInMember(state, "switchuser");

        MoreActivity activity = MoreJobsTest.more("settings");
        MoreJobsTest.click(activity, "Messages");
        // The switch is disabled while a change is in flight, so the wait also needs it visible
        // and enabled before the asserts.
        TestBackend.await(() -> switchOf(activity, "pref_ptext_text_notifications") != null
                && switchOf(activity, "pref_ptext_text_notifications").isVisible()
                && switchOf(activity, "pref_ptext_text_notifications").isEnabled());
        // Each of the seven notification switches must be visible.
        for (String key : new String[] {"pref_chat_app_notifications", "pref_ptext_app_notifications", "pref_ptext_email_notifications",
                "pref_ptext_text_notifications", "pref_pblast_app_notifications", "pref_pblast_email_notifications",
                "pref_pblast_phone_notifications"}) {
            assertTrue(key, switchOf(activity, key).isVisible());
        }
        // A new member starts with app notifications for priority text on and text-message
        // notifications off.
        assertTrue(switchOf(activity, "pref_ptext_app_notifications").isChecked());
        assertFalse(switchOf(activity, "pref_ptext_text_notifications").isChecked());
        // the backend's answer reaches the screen, which enables the switch again
        List<Throwable> undelivered = TestBackend.rxErrorsDuring(() -> {
            MoreJobsTest.click(activity, "Priority text: text message");
            // The wait needs both the backend flag set and the switch enabled again, which shows
            // the answer came back to the screen.
            TestBackend.await(() -> flags(state, user, "ptext").path("text").asBoolean()
                    && switchOf(activity, "pref_ptext_text_notifications").isEnabled());
            assertTrue(flags(state, user, "ptext").path("text").asBoolean());
            assertTrue(switchOf(activity, "pref_ptext_text_notifications").isChecked());
            // a change that the backend refuses shows the screen's error
            state.get("signin", user).put("ptext", "locked");
            MoreJobsTest.click(activity, "Priority text: text message");
            TestBackend.await(() -> TestBackend.find(activity.getWindow().getDecorView(), activity.getString(R.string.error_pmessage_settings)) != null);
        });

        assertNotNull(TestBackend.find(activity.getWindow().getDecorView(), activity.getString(R.string.error_pmessage_settings)));
        // No RxJava error may be left undelivered, including on the refused change.
        assertEquals(List.of(), undelivered);
    }

    @Test
    public void settingsSwitchesResolveTheirColours() throws Exception {
        TestBackend.signedInMember(TestBackend.state(), "coloruser");
        MoreActivity activity = MoreJobsTest.more("settings");
        MoreJobsTest.click(activity, "Alerts");
        MoreJobsTest.click(activity, "Volume override");

        // The volume override switch must exist once the row has been opened.
        assertNotNull(activity.findViewById(R.id.ms_volume_override));
        // An empty log for the ResourcesCompat tag means that resolving the switch colours logged
        // nothing.
        assertEquals(List.of(), ShadowLog.getLogsForTag("ResourcesCompat"));
    }

    @Test
    public void theLastBlastChannelCannotBeTurnedOff() throws Exception {
        BackendState state = TestBackend.state();
        int user = TestBackend.signedInMember(state, "lastchannel");

        MoreActivity activity = MoreJobsTest.more("settings");
        MoreJobsTest.click(activity, "Messages");
        TestBackend.await(() -> switchOf(activity, "pref_pblast_app_notifications") != null
                && switchOf(activity, "pref_pblast_app_notifications").isEnabled());
        // app notifications are the member's only blast channel
        MoreJobsTest.click(activity, "Priority blast: app notifications");

        // Trying to turn off the only blast channel shows the one-option toast instead.
        assertEquals(activity.getString(R.string.descr_one_option), ShadowToast.getTextOfLatestToast());
        assertTrue(switchOf(activity, "pref_pblast_app_notifications").isChecked());
        // The backend's push flag stays true, so no change was sent.
        assertTrue(flags(state, user, "pblast").path("push").asBoolean());
    }

    /**
     * Returns null when no row has the key; the cast assumes any row found is a switch.
     */
    static SwitchPreferenceCompat switchOf(MoreActivity activity, String key) {
        return (SwitchPreferenceCompat) MoreJobsTest.preference(activity.getSupportFragmentManager(), key);
    }

    @Test
    public void chosenAlertToneIsStored() throws Exception {
        TestBackend.signedInMember(TestBackend.state(), "toneuser");
        // the user lets the app read the device's sounds, and the device has a notification sound
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Registering DeviceSounds under the media store's authority sends the ringtone queries to
        // it.
        Robolectric.setupContentProvider(DeviceSounds.class, MediaStore.AUTHORITY);

        MoreActivity activity = MoreJobsTest.more("settings");
        // a tapped tone plays as a preview: the host's player knows the sound
        for (RingtoneOption sound : new RingtoneCatalog(activity).systemRingtones) {
            // Each system tone gets media info with a 1000 ms duration and no preparation delay,
            // so the preview player can prepare it.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, Uri.parse(sound.source)), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        MoreJobsTest.click(activity, "Alerts");
        MoreJobsTest.click(activity, "Alert tone");
        RadioGroup tones = activity.findViewById(R.id.rg_ringtones);
        RadioButton tone = null;
        // The loop keeps the last radio button that is not the checked one, so the save stores a
        // different tone.
        for (int i = 0; i < tones.getChildCount(); i++) {
            if (tones.getChildAt(i) instanceof RadioButton && tones.getChildAt(i).getId() != tones.getCheckedRadioButtonId()) {
                tone = (RadioButton) tones.getChildAt(i);
            }
        }
        String title = tone.getText().toString();
        tone.performClick();
        activity.findViewById(R.id.bt_save_ringtone).performClick();
        MoreJobsTest.settle();

        // The tone's title is stored under the default ringtone key.
        assertEquals(title, PreferenceManager.getDefaultSharedPreferences(activity).getString("ringtone_name__default__", null));
        // The Alert tone row's summary shows the saved title.
        assertEquals(title, MoreJobsTest.preference(activity.getSupportFragmentManager(), "pref_ringtone").getSummary().toString());
    }

    /** The device's media store as the ringtone manager reads it: one notification sound (the host's part). */
    public static class DeviceSounds extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The cursor's columns are exactly the requested projection.
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                String column = projection[i];
                // the manager asks for its volume's uri as a quoted constant column
                row[i] = column.startsWith("\"") ? column.replace("\"", "") : column.equals(MediaStore.Audio.Media._ID) ? 7
                        : column.equals(MediaStore.Audio.Media.TITLE) ? "Chirp" : column.equals(MediaStore.Audio.Media.TITLE_KEY) ? "chirp" : null;
            }
            // Exactly one row comes back, whatever uri or selection was asked for.
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // Only query has content; the type and write methods return null or 0 and change
            // nothing.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void privacySwitchesToggleAndAreStored() throws Exception {
        TestBackend.signedInMember(TestBackend.state(), "privacyuser");
        // These are the app's default shared preferences, where the privacy switches store their
        // keys.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

        MoreActivity activity = MoreJobsTest.more("settings");
        MoreJobsTest.click(activity, "Privacy");
        // Each pair is a preference key and the label of its row.
        for (String[] entry : new String[][] {{"analyticsEnabled", "Share analytics"}, {"debugLogEnabled", "Keep a debug log"}}) {
            // turning a switch off asks first; Disable confirms
            MoreJobsTest.click(activity, entry[1]);
            // button1, the positive button, is Disable; it confirms turning the switch off.
            ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
            MoreJobsTest.settle();
            assertFalse(entry[0], switchOf(activity, entry[0]).isChecked());
            // The default of true makes the check fail unless false was actually stored.
            assertFalse(entry[0], prefs.getBoolean(entry[0], true));

            // Turning the switch back on asks nothing, so no dialog is handled here.
            MoreJobsTest.click(activity, entry[1]);
            assertTrue(entry[0], switchOf(activity, entry[0]).isChecked());
            // The default of false makes the check fail unless true was actually stored.
            assertTrue(entry[0], prefs.getBoolean(entry[0], false));
        }
    }

    @Test
    public void lowDetailChoiceIsStoredAndReadByTheMap() throws Exception {
        TestBackend.signedInMember(TestBackend.state(), "detailuser");

        MoreActivity activity = MoreJobsTest.more("settings");
        MoreJobsTest.click(activity, "Map");
        MoreJobsTest.click(activity, "Low detail POIs");
        // Choosing the always-visible option closes the choice list.
        MoreJobsTest.click(activity, activity.getString(R.string.title_option_always_visible));
        // Going back leaves the Map screen, and settle lets the stored choice be written.
        activity.getOnBackPressedDispatcher().onBackPressed();
        MoreJobsTest.settle();

        // The always-visible option is stored as 2; the default of 1 makes the check fail if
        // nothing was stored.
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(activity).getInt("pref_low_detail", 1));
        assertEquals(activity.getString(R.string.title_option_always_visible),
                MoreJobsTest.preference(activity.getSupportFragmentManager(), "pref_low_detail").getSummary().toString());
        // the map shows POIs from the downloaded cache when a level is always visible
        assertTrue(AppUtils.isCacheMode(activity));
    }
}
