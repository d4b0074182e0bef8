/*
 * Holds screen state in i0_2 holders and builds background calls on an ApiRepository created from
 * the application. loadProfile fetches the profile and maps it with this model. changePassword
 * zips the stored signinId with a MultiCallback. Both return operators set to subscribe on the io
 * scheduler without subscribing them, so the caller starts the work and owns its disposal.
 */
package app.troubleshoot;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.i0_2;

import java.util.ArrayList;

import api.ApiRepository;

import app.auth.AuthStore;
import app.chat.MultiCallback;
import app.async.Call2;
import app.operators.MappedOperator;
import app.rx.SubscribeOnOperator;
import app.rx.ZipOperator;
import app.rx.Schedulers;

public class TicketViewModel extends AndroidViewModel {
    /**
     * Held as a raw list; nothing in this class reads or fills it.
     */
    public ArrayList attachments;
    public final i0_2 attachmentsData = new i0_2();
    public final i0_2 loading = new i0_2();
    public final i0_2<TicketState> submitted = new i0_2<>();
    public final i0_2 errors = new i0_2();
    public final i0_2 results = new i0_2();
    public final i0_2<TicketState> status = new i0_2<>();
    // Organizations with alerts turned off (an error) and those inside a blackout (a warning).
    public final i0_2<TicketState> ticket = new i0_2<>();
    public final i0_2<TicketState> profile = new i0_2<>();
    public final ApiRepository repository;

    public TicketViewModel(Application application) {
        super(application);
        // One repository per view model, built from the application so it does not hold a screen's
        // context.
        this.repository = new ApiRepository(application);
    }

    public final SubscribeOnOperator loadProfile() {
        SubscribeOnOperator profile = this.repository.fetchProfile();
        // The mapper receives this view model and kind 9; subscribeOn wraps the mapped chain, so
        // the fetch is started on the io scheduler.
        io.sentry.android.core.internal.gestures.c_2 mapper = new io.sentry.android.core.internal.gestures.c_2(this, 9);
        return new MappedOperator(4, profile, mapper).subscribeOn(Schedulers.io);
    }

    public final void publishStatus(TicketState ticketState) {
        // Nothing else in this class writes to status.
        this.status.i(ticketState);
    }

    public final SubscribeOnOperator changePassword(Context context, String str) {
        // The signin id is read from AuthStore as a Call2 source and zipped with the
        // MultiCallback, which receives this model, the context, the given string and kind 23.
        Call2 signinId = AuthStore.getSecureValue(context, "signinId");
        MultiCallback multiCallback = new MultiCallback(this, context, str, 23);
        return new ZipOperator(signinId, multiCallback, 0).subscribeOn(Schedulers.io);
    }
}
