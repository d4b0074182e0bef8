/*
 * Runs the troubleshooting preflight checks and publishes each outcome as a TicketState into a
 * field of the shared view model, where status 9 marks a failure. The constructor's mode picks
 * which of four device checks subscribe(CancellableEmitter) runs: notification enablement and
 * channels, notification permission, network, or stream volumes. subscribe(CallbackObserver)
 * checks the push token against the saved ID and the server, then tells the observer whether the
 * ticket ended with status 1 or 5. apply fetches recipient settings for every subscriber
 * organization to build the alerts-disabled and blackout tickets. Each path builds its own ticket,
 * and several steps make synchronous token or network calls that block the calling thread.
 */
package app.troubleshoot;

import android.app.NotificationChannel;
import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;

import androidx.core.app.c1;
import androidx.core.app.d1_2;
import androidx.core.app.i1_2;

import app.alerts.Clock;
import app.alerts.VolumeOverride;
import servicecompat.ServiceCompatHelper;
import functions.ActionCallback;
import app.coroutines.ListUtils;
import app.emitters.CancellableEmitter;
import app.core.UnitResult;
import app.common.ExceptionUtils;
import app.async.Call2;
import app.rx.core.Source;
import app.async.ResultCallback;
import app.login.TokenCheckFunction;
import app.maps.PushTokenCallback;
import app.maps.internal.ViewUtils;
import app.media.NotificationSoundPlayer;
import app.media.PlaybackController;
import app.prefs.DefaultPreferences;
import app.rx.CallbackObserver;
import app.rx.ZipOperator;
import app.rx.Schedulers;
import app.helpers.AppUtils;

import api.ApiRepository;

import com.bumptech.glide.c_2;
import com.zalsator.meltavan.FcmTooManyRegistrationsException;
import com.zalsator.meltavan.data.models.legacy.EDOrganization;
import com.zalsator.meltavan.data.models.legacy.EDRecipientSettings;
import com.zalsator.meltavan.data.models.legacy.EDSubscribers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.me.edispatchesapp.R;

/**
 * One instance serves three interfaces, and the method the caller invokes decides the work done;
 * mode affects only subscribe(CancellableEmitter), while the token and organization checks ignore
 * it.
 */
public final class PreflightChecks implements Source, ResultCallback, ActionCallback {
    public final Context context;
    /**
     * 0, 1 and 2 select the notification, permission and network checks; any other value, negative
     * ones included, falls to the volume check.
     */
    public final int mode;
    public final PreflightViewModel viewModel;

    public PreflightChecks(PreflightViewModel preflightviewmodel, Context ctx, int mode) {
        this.mode = mode;
        this.viewModel = preflightviewmodel;
        this.context = ctx;
    }

    /**
     * Each case publishes its ticket and completes only while the emitter is live; a
     * RuntimeException goes to onError, or is dropped once disposed, leaving the view model field
     * unchanged.
     */
    @Override
    public void subscribe(CancellableEmitter emitter) {
        int mode = this.mode;
        Context ctx = this.context;
        PreflightViewModel preflightViewModel = this.viewModel;
        switch (mode) {
            case 0:
                try {
                    TicketState ticket = new TicketState();
                    if (!c1.a(new i1_2(ctx).b)) {
                        ticket.status = 9;
                        ticket.appendMessage(ctx.getString(R.string.error_notifications_disable));
                    }
                    // Each channel with importance 0, which Android uses for a blocked channel,
                    // sets failure and adds its own formatted message, so two blocked channels add
                    // two messages after any disabled-notifications message.
                    List<NotificationChannel> channels = d1_2.k(new i1_2(ctx).b);
                    if (ListUtils.isNotEmpty(channels)) {
                        for (NotificationChannel channel : channels) {
                            if (channel.getImportance() == 0) {
                                String errMsg = String.format(ctx.getString(R.string.error_notifications_channel_disable_fmt), channel.getName());
                                ticket.status = 9;
                                ticket.appendMessage(errMsg);
                            }
                        }
                    }
                    // Skipped once any step set status 9, so markSuccess never replaces a
                    // failure.
                    if (ticket.status != 9) {
                        ticket.markSuccess();
                    }
                    if (!emitter.isDisposed()) {
                        preflightViewModel.notificationChannelCheck.i(ticket);
                        emitter.onComplete();
                    }
                } catch (RuntimeException e) {
                    if (!emitter.isDisposed()) {
                        emitter.onError(e);
                    }
                }
                return;
            case 1:
                try {
                    TicketState ticket = new TicketState();
                    if (AppUtils.hasNotificationPermission(ctx)) {
                        ticket.markSuccess();
                    } else {
                        ticket.status = 9;
                        ticket.appendMessage(ctx.getString(R.string.error_no_notification_permission));
                    }
                    if (ticket.status != 9) {
                        ticket.markSuccess();
                    }
                    if (!emitter.isDisposed()) {
                        preflightViewModel.notificationPermissionCheck.i(ticket);
                        emitter.onComplete();
                    }
                } catch (RuntimeException e) {
                    if (!emitter.isDisposed()) {
                        emitter.onError(e);
                    }
                }
                return;
            case 2:
                try {
                    TicketState ticket = new TicketState();
                    // Both branches set an outcome, so unlike the other cases no success fallback
                    // follows.
                    if (io.sentry.config.a_2.w(ctx)) {
                        ticket.markSuccess();
                    } else {
                        ticket.status = 9;
                        ticket.appendMessage(ctx.getString(R.string.error_network_not_connected));
                    }
                    if (!emitter.isDisposed()) {
                        preflightViewModel.networkCheck.i(ticket);
                        emitter.onComplete();
                    }
                } catch (RuntimeException e) {
                    if (!emitter.isDisposed()) {
                        emitter.onError(e);
                    }
                }
                return;
            default:
                try {
                    TicketState ticket = new TicketState();
                    // With no AudioManager the ticket is published as freshly built, with no
                    // warning, failure or success.
                    AudioManager audioManager = (AudioManager) ctx.getSystemService("audio");
                    if (audioManager != null) {
                        Uri soundUri = NotificationSoundPlayer.defaultUri;
                        // The notification stream depends on pager mode, while the media stream
                        // does not; each minimum is read for its own stream.
                        int volumeStream = NotificationSoundPlayer.getVolumeStream(VolumeOverride.isPagerModeEnabled(ctx));
                        int volumeStream2 = PlaybackController.getVolumeStream();
                        int mediaMinVolume = ServiceCompatHelper.getMinStreamVolume(audioManager, volumeStream2);
                        int notifMinVolume = ServiceCompatHelper.getMinStreamVolume(audioManager, volumeStream);
                        // Starts true so the notification stream counts as muted unless its volume
                        // is found above that stream's minimum.
                        boolean z = true;
                        // volumes up to two steps above the media minimum count as low
                        int mediaVolume = mediaMinVolume + 2;
                        // Example for the low limit: with a media minimum of 0 the limit is 2, so
                        // 1 or 2 warns and 0 fails; the same media-derived limit is also applied
                        // to the notification or ringtone level.
                        if (VolumeOverride.isPagerModeEnabled(ctx)) {
                            // Pager mode judges saved preference values, not live stream volumes;
                            // a missing messageVolume reads as -1, which counts as muted whenever
                            // the media minimum is -1 or more, and a missing ringtoneVolume reads
                            // as 0.
                            int messageVolume = DefaultPreferences.get(ctx).getInt("messageVolume", -1);
                            int ringtoneVolume = DefaultPreferences.get(ctx).getInt("ringtoneVolume", 0);
                            boolean mediaMute = messageVolume <= mediaMinVolume;
                            if (!mediaMute) {
                                if (messageVolume <= mediaVolume) {
                                    ticket.markWarning();
                                    ticket.appendMessage(ctx.getString(R.string.error_volume_override_message_low));
                                }
                            }
                            boolean notificationMute = ringtoneVolume <= notifMinVolume;
                            if (!notificationMute) {
                                if (ringtoneVolume <= mediaVolume) {
                                    ticket.markWarning();
                                    ticket.appendMessage(ctx.getString(R.string.error_volume_override_ringtone_low));
                                }
                            }
                            // Mute failures are appended after any low warnings and set status 9
                            // over them; because each low check is skipped for a muted value, one
                            // saved value adds at most one message.
                            if (mediaMute) {
                                ticket.status = 9;
                                ticket.appendMessage(ctx.getString(R.string.error_volume_override_message_mute));
                            }
                            if (notificationMute) {
                                ticket.status = 9;
                                ticket.appendMessage(ctx.getString(R.string.error_volume_override_ringtone_mute));
                            }
                        } else {
                            int volume = audioManager.getStreamVolume(PlaybackController.getVolumeStream());
                            // Media counts as muted when the system flags the stream muted or its
                            // volume is at or below the minimum; a stream flagged muted yet above
                            // the minimum can add both the low warning and the mute failure.
                            boolean mediaMute2 = audioManager.isStreamMute(PlaybackController.getVolumeStream());
                            if (volume <= mediaMinVolume) {
                                mediaMute2 = true;
                            } else if (volume <= mediaVolume) {
                                ticket.markWarning();
                                ticket.appendMessage(ctx.getString(R.string.error_volume_media_low));
                            }
                            int volume2 = audioManager.getStreamVolume(volumeStream);
                            boolean notificationMute2 = audioManager.isStreamMute(volumeStream);
                            // Example: with a notification minimum of 1, a volume of 1 leaves z
                            // true and fails with the mute message; a volume of 3 against a media
                            // minimum of 0 passes the low check and z takes the system mute flag.
                            if (volume2 > notifMinVolume) {
                                if (volume2 <= mediaVolume) {
                                    ticket.markWarning();
                                    ticket.appendMessage(ctx.getString(R.string.error_volume_notification_low));
                                }
                                z = notificationMute2;
                            }
                            if (mediaMute2) {
                                ticket.status = 9;
                                ticket.appendMessage(ctx.getString(R.string.error_mute_media));
                            }
                            if (z) {
                                ticket.status = 9;
                                ticket.appendMessage(ctx.getString(R.string.error_mute_notification));
                            }
                        }
                        // Only status 9 skips this, so a ticket holding warnings alone still
                        // reaches markSuccess.
                        if (ticket.status != 9) {
                            ticket.markSuccess();
                        }
                    }
                    if (!emitter.isDisposed()) {
                        preflightViewModel.volumeCheck.i(ticket);
                        emitter.onComplete();
                    }
                } catch (RuntimeException e) {
                    if (!emitter.isDisposed()) {
                        emitter.onError(e);
                    }
                }
                return;
        }
    }

    @Override
    public void subscribe(CallbackObserver observer) {
        String token;
        PreflightViewModel preflightViewModel = this.viewModel;
        TicketState ticket = new TicketState();
        Context context = this.context;
        // Without Play Services no token is fetched and the ticket fails straight away.
        if (ViewUtils.isPlayServicesAvailable(context)) {
            try {
                // Blocks until a token or failure arrives; the failure's cause picks between the
                // too-many-registrations message and the generic no-token message.
                token = (String) new PushTokenCallback().blockingGet();
            } catch (RuntimeException e) {
                if (e.getCause() instanceof FcmTooManyRegistrationsException) {
                    ticket.appendMessage(context.getString(R.string.error_no_google_too_many));
                } else {
                    ticket.appendMessage(context.getString(R.string.error_no_google_token));
                }
                ticket.status = 9;
                token = null;
            }
            // If the observer was disposed during the fetch, the server steps are skipped, and the
            // same check below stops publishing.
            if (!observer.isDisposed()) {
                if (!c_2.u(token)) {
                    ApiRepository repo = new ApiRepository(context);
                    // A fetched token equal to the saved regID is verified against the server's
                    // token list; any other token is saved and registered in the else branch.
                    if (ViewUtils.getStringPreference(context, "regID", "").equals(token)) {
                        try {
                            Call2 call = repo.authApi.listPushTokens();
                            TokenCheckFunction checkFn = new TokenCheckFunction(context, 18);
                            // Lists the account's push tokens and runs them through
                            // TokenCheckFunction, subscribing on the io scheduler and waiting for
                            // the Boolean.
                            Boolean isValid = (Boolean) new ZipOperator(call, checkFn, 1).subscribeOn(Schedulers.io).execute();
                            if (isValid.booleanValue()) {
                                ticket.markSuccess();
                            } else {
                                // A token the server does not confirm is re-registered; success
                                // turns the result into a warning with the updated-token note
                                // rather than a failure.
                                Boolean registered = (Boolean) repo.updateRegistration(context).execute();
                                if (registered.booleanValue()) {
                                    ticket.appendMessage(context.getString(R.string.descr_token_updated));
                                    ticket.markWarning();
                                } else {
                                    ticket.appendMessage(context.getString(R.string.error_check_token_mismatch));
                                    ticket.status = 9;
                                }
                            }
                        } catch (RuntimeException e2) {
                            // Any runtime failure while listing, checking or re-registering maps
                            // to the network error, not the mismatch message.
                            ticket.appendMessage(context.getString(R.string.error_check_token_network));
                            ticket.status = 9;
                        }
                    } else {
                        // The new token is saved before the server confirms it, so it stays saved
                        // even when registration returns false. A runtime exception from
                        // updateRegistration here is not caught and leaves this method.
                        AppUtils.saveRegistrationId(context, token);
                        Boolean registered2 = (Boolean) repo.updateRegistration(context).execute();
                        if (registered2.booleanValue()) {
                            ticket.appendMessage(context.getString(R.string.descr_token_updated));
                            ticket.markWarning();
                        } else {
                            ticket.appendMessage(context.getString(R.string.error_token_failed));
                            ticket.status = 9;
                        }
                    }
                } else if (ticket.status != 9) {
                    ticket.appendMessage(context.getString(R.string.error_no_google_token));
                    ticket.status = 9;
                }
            }
        } else {
            ticket.appendMessage(context.getString(R.string.error_no_google_play));
            ticket.status = 9;
        }
        if (!observer.isDisposed()) {
            preflightViewModel.tokenCheck.i(ticket);
            // Only status 1 or 5 reports true; for example, any path that set status 9 reports
            // false.
            observer.trySuccess(ticket.status == 1 || ticket.status == 5);
        }
    }

    @Override
    public Object apply(Object obj) {
        List value = (List) obj;
        TicketViewModel ticketViewModel = this.viewModel;
        List alertsDisabled = new ArrayList();
        List arrayList = new ArrayList();
        // Read once, so every organization is tested for blackout against the same minute of the
        // day.
        int minutes = Clock.currentMinuteOfDay();
        Iterator<EDSubscribers.EDSubscriber> it = value.iterator();
        while (it.hasNext()) {
            EDSubscribers.EDSubscriber subscriher = it.next();
            EDOrganization[] organizationArr = subscriher.organizations;
            if (organizationArr != null) {
                for (EDOrganization organization : organizationArr) {
                    // One synchronous request per subscriber-organization pair; Integer.parseInt
                    // throws NumberFormatException on a non-numeric subscriber id, which leaves
                    // the method before either ticket is published.
                    EDRecipientSettings.EDSettings settings = (EDRecipientSettings.EDSettings) ticketViewModel.repository.getRecipientSettings(Integer.parseInt(subscriher.id), organization.id).execute();
                    // Settings with no app section add nothing to either list.
                    if (settings.app != null) {
                        if (!settings.app.enabled) {
                            // Names are not deduplicated, so an organization listed under two
                            // subscribers appears twice in the message.
                            alertsDisabled.add(organization.name);
                        }
                        if (settings.app.isInBlackout(minutes)) {
                            arrayList.add(organization.name);
                        }
                    }
                }
            }
        }
        TicketState ticket = new TicketState();
        if (ListUtils.isEmpty(alertsDisabled)) {
            ticket.markSuccess();
        } else {
            String errMessage = this.context.getString(R.string.error_tone_notifications);
            Iterator it2 = ((ArrayList) alertsDisabled).iterator();
            while (it2.hasNext()) {
                // Each name is joined onto the running message by appendItem with a
                // newline-and-bullet separator, in the order collected.
                errMessage = ExceptionUtils.appendItem(errMessage, "\n • ", (String) it2.next());
            }
            ticket.status = 9;
            ticket.appendMessage(errMessage);
        }
        ticketViewModel.ticket.i(ticket);
        TicketState ticket2 = new TicketState();
        if (ListUtils.isEmpty(arrayList)) {
            ticket2.markSuccess();
        } else {
            String errMessage2 = this.context.getString(R.string.error_blackout);
            Iterator it3 = ((ArrayList) arrayList).iterator();
            while (it3.hasNext()) {
                errMessage2 = ExceptionUtils.appendItem(errMessage2, "\n • ", (String) it3.next());
            }
            // Blackouts only warn, while disabled alerts above fail the ticket with status 9.
            ticket2.markWarning();
            ticket2.appendMessage(errMessage2);
        }
        ticketViewModel.profile.i(ticket2);
        // Results reach the screen through the view model; the return value only marks completion.
        return UnitResult.value;
    }
}
