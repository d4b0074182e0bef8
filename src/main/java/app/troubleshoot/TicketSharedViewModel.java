package app.troubleshoot;

import android.app.Application;
import android.content.Context;

import androidx.core.app.NotificationManagerCompat;
import androidx.lifecycle.i0_2;

import app.async.Call2;
import app.completables.DeferredOperator;
import app.rx.Schedulers;
import app.settings.SettingsCallbackDispatcher;

import org.me.edispatchesapp.R;

public class TicketSharedViewModel extends TicketViewModel {
    public final i0_2 messages = new i0_2();

    public TicketSharedViewModel(Application application) {
        super(application);
    }

    /** The ringer mode and Do Not Disturb check, run on the calling thread; its state goes to submitted. */
    public final void checkConnectivity(Context context) {
        new DeferredOperator(new SettingsCallbackDispatcher(16, this, context), 0).blockingAwait();
    }

    /** Whether the app may show notifications; the state goes to status. */
    public final Call2 checkPermissions() {
        Application app = getApplication();
        return new DeferredOperator((Runnable) () -> {
            TicketState state = new TicketState();
            if (NotificationManagerCompat.from(app).areNotificationsEnabled()) {
                state.markSuccess();
            } else {
                state.status = 9;
                state.appendMessage(app.getString(R.string.error_no_notification_permission));
            }
            publishStatus(state);
        }, 0).subscribeOn(Schedulers.io);
    }
}
