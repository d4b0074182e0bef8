/*
 * Runs notification troubleshooting checks and posts each result as a TicketState to the
 * troubleshoot view model. apply takes a list of subscribers and reads the recipient settings for
 * each of their non-CAD organizations. It collects organizations whose voice setting is disabled
 * into one list and those in a blackout window at the current time into another, then posts one
 * ticket per list to ticket and profile. h checks whether the ring stream is muted and posts the
 * result to ringtoneStatus.
 */
package app.troubleshoot;

import android.content.Context;
import android.media.AudioManager;

import com.zalsator.meltavan.data.models.legacy.EDOrganization;
import com.zalsator.meltavan.data.models.legacy.EDRecipientSettings;
import com.zalsator.meltavan.data.models.legacy.EDSubscribers;
import dd.c_2;
import io.reactivex.rxjava3.functions.Function;
import app.coroutines.ListUtils;
import kd.b_2;
import kd.e_2;
import app.alerts.Clock;
import app.common.ExceptionUtils;

import java.util.ArrayList;
import java.util.List;

import org.me.edispatchesapp.R;

public final class NotificationSettingsCheck implements c_2, Function {
    public final TroubleshootViewModel viewModel;
    public final Context context;

    public NotificationSettingsCheck(TroubleshootViewModel troubleshootViewModel, Context context) {
        this.viewModel=troubleshootViewModel;
        this.context=context;
    }

    @Override
    public Object apply(Object j) {
        List<EDSubscribers.EDSubscriber> subscribers = (List<EDSubscribers.EDSubscriber>) j;
        List<String> list = new ArrayList<>();
        List<String> list2 = new ArrayList<>();
        // Read once so every organization is tested against the same time of day.
        int now = Clock.currentTimeOfDay();
        for (EDSubscribers.EDSubscriber subscriber : subscribers) {
            if (subscriber.organizations != null) {
                for (EDOrganization organization : subscriber.organizations) {
                    if (!organization.isCadSubscriber()) {
                        // Settings are fetched per subscriber and organization pair; a non-numeric
                        // subscriber id makes parseInt throw and ends apply.
                        EDRecipientSettings.EDSettings settings = (EDRecipientSettings.EDSettings) this.viewModel.repository.getRecipientSettings(Integer.parseInt(subscriber.id), organization.id).a();
                        // Settings without a voice section add to neither list, so an organization
                        // can appear in none, one or both lists.
                        if (settings.voice != null) {
                            if (!settings.voice.enabled) {
                                list.add(organization.name);
                            }
                            // Both window ends are inclusive: with start 100 and end 200, now
                            // values 100 through 200 match. If start is after end, the window
                            // spans midnight and matches from start onward or up to end.
                            if (settings.voice.isInBlackout(now)) {
                                list2.add(organization.name);
                            }
                        }
                    }
                }
            }
        }
        TicketState ticketState = new TicketState();
        if (ListUtils.isNullOrEmpty(list)) {
            ticketState.markSuccess();
        } else {
            String string = this.context.getString(R.string.error_phone_notifications);
            for (String name : list) {
                // Builds the header followed by one bulleted line per entry; an organization seen
                // under two subscribers appears twice, since the list is not deduplicated.
                string = ExceptionUtils.concat(string, "\n • ", name);
            }
            // Disabled voice sets status 9, while a blackout only marks a warning.
            ticketState.status = 9;
            ticketState.appendMessage(string);
        }
        // The voice result and the blackout result go to separate LiveData, and each is a success
        // when its list is empty.
        viewModel.ticket.i(ticketState);
        TicketState ticketState2 = new TicketState();
        if (ListUtils.isNullOrEmpty(list2)) {
            ticketState2.markSuccess();
        } else {
            String string2 = this.context.getString(R.string.error_blackout);
            for (String name : list2) {
                string2 = ExceptionUtils.concat(string2, "\n • ", name);
            }
            ticketState2.markWarning();
            ticketState2.appendMessage(string2);
        }
        viewModel.profile.i(ticketState2);
        return e_2.a;
    }

    @Override
    public void h(b_2 emitter) {
        try {
            TicketState ticketState = new TicketState();
            AudioManager audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
            // A null AudioManager counts as not muted, so the ticket ends as a success.
            if (audioManager != null && audioManager.isStreamMute(AudioManager.STREAM_RING)) {
                ticketState.status = 9;
                ticketState.appendMessage(this.context.getString(R.string.error_mute_ringtone));
            }
            // A new ticket lacks status 9 unless the mute branch set it, so success is marked
            // exactly when no mute was found.
            if (ticketState.status != 9) {
                ticketState.markSuccess();
            }
            // When emitter.c() returns true, the result is neither posted nor completed.
            if (!emitter.c()) {
                this.viewModel.ringtoneStatus.i(ticketState);
                emitter.d();
            }
        } catch (RuntimeException e) {
            if (!emitter.c()) {
                emitter.onError(e);
            }
        }
    }
}
