package app.troubleshoot;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.i0_2;

import app.async.Call2;
import app.completables.DeferredOperator;
import app.observables.ObservableFlatMap;
import app.operators.MappedOperator;
import app.rx.Schedulers;
import app.settings.SettingsCallbackDispatcher;
import app.settings.TestPushSubscription;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import troubleshoot.PushCheck;

/**
 * Holds one field per preflight check; PreflightChecks hands each check's ticket to its matching
 * field.
 */
public class PreflightViewModel extends TicketViewModel {
    public final i0_2<TicketState> volumeCheck = new i0_2<>();
    public final i0_2<TicketState> notificationChannelCheck = new i0_2<>();
    public final i0_2<TicketState> notificationPermissionCheck = new i0_2<>();
    public final i0_2<TicketState> tokenCheck = new i0_2<>();
    public final i0_2<TicketState> settingsCheck = new i0_2<>();
    public final i0_2<TicketState> networkCheck = new i0_2<>();
    // Checks started by handleCheck, disposed with the view model.
    private final CompositeDisposable running = new CompositeDisposable();

    public PreflightViewModel(Application application) {
        super(application);
    }

    private static Completable background(Object job) {
        return Completable.fromAction(() -> new DeferredOperator(job, 0).blockingAwait()).subscribeOn(Schedulers.io);
    }

    /** Notifications allowed and no channel blocked; the ticket goes to notificationChannelCheck. */
    public final Completable checkNotifications(Context ctx) {
        return background(new PreflightChecks(this, ctx, 0));
    }

    public final Completable checkNotificationPermission(Context ctx) {
        return background(new PreflightChecks(this, ctx, 1));
    }

    public final Completable checkNetwork(Context ctx) {
        return background(new PreflightChecks(this, ctx, 2));
    }

    /** Media and notification volumes; the ticket goes to volumeCheck. */
    public final Completable checkSoundStatus(Context ctx) {
        return background(new PreflightChecks(this, ctx, 3));
    }

    /** Ringer mode and Do Not Disturb; the ticket goes to submitted. */
    public final Completable checkDndStatus(Context ctx) {
        return background(new SettingsCallbackDispatcher(16, this, ctx));
    }

    /** Each organization's app alert settings; the tickets go to ticket (disabled) and profile (blackout). */
    public final Completable checkChannels() {
        PreflightChecks checks = new PreflightChecks(this, getApplication(), 0);
        return Completable.fromAction(() -> new MappedOperator(repository.getSubscribers(), checks, 1).blockingGet()).subscribeOn(Schedulers.io);
    }

    /** The push token, checked with the server; true when it passed or was registered again. */
    public final Single<Boolean> checkToken(Context ctx) {
        return Single.fromCallable(() -> (Boolean) new ObservableFlatMap(new PreflightChecks(this, ctx, 0), 1).blockingGet()).subscribeOn(Schedulers.io);
    }

    /** Sends a test push and waits for it to arrive; the ticket also goes to status. */
    public final Single<TicketState> runTestPipeline(Context ctx) {
        return Single.fromCallable(() -> {
            TicketState ticket = (TicketState) Call2.from(new TestPushSubscription(ctx)).blockingGet();
            publishStatus(ticket);
            return ticket;
        });
    }

    /** Runs one check in the background; its ticket reaches the field the screen observes. */
    public final void handleCheck(PushCheck check) {
        Context ctx = getApplication();
        Completable work;
        switch (check) {
            case SOUND: work = checkSoundStatus(ctx); break;
            case DND: work = checkDndStatus(ctx); break;
            case CHANNELS: work = checkChannels(); break;
            case NOTIFICATIONS: work = checkNotifications(ctx); break;
            case NOTIFICATION_PERMISSION: work = checkNotificationPermission(ctx); break;
            case NETWORK: work = checkNetwork(ctx); break;
            case TOKEN: work = checkToken(ctx).ignoreElement(); break;
            default: work = runTestPipeline(ctx).subscribeOn(Schedulers.io).ignoreElement();
        }
        running.add(work.onErrorComplete().subscribe());
    }

    @Override
    public void onCleared() {
        running.clear();
    }
}
