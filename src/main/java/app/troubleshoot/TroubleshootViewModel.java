package app.troubleshoot;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

/**
 * Ringtone result from NotificationSettingsCheck plus a pending status, over the inherited ticket
 * state.
 */
public class TroubleshootViewModel extends TicketViewModel {
    public final MutableLiveData ringtoneStatus = new MutableLiveData();
    public final MutableLiveData pendingStatus = new MutableLiveData();

    public TroubleshootViewModel(Application application) {
        super(application);
    }
}
