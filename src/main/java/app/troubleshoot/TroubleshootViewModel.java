package app.troubleshoot;

import android.app.Application;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.i0_2;

import java.util.Collections;

import app.async.Call2;
import app.completables.DeferredOperator;
import app.rx.Schedulers;

/**
 * Ringtone result from NotificationSettingsCheck plus a pending status, over the preflight checks'
 * fields. The volume row takes the volume check's state as a list.
 */
public class TroubleshootViewModel extends PreflightViewModel {
    public final i0_2 ringtoneStatus = new i0_2();
    public final i0_2 pendingStatus = new i0_2();
    public final MediatorLiveData phoneStatus = new MediatorLiveData();

    public TroubleshootViewModel(Application application) {
        super(application);
        phoneStatus.addSource(volumeCheck, state -> phoneStatus.setValue(Collections.singletonList(state)));
    }

    /** The ring and notification volume check, run in the background. */
    public final Call2 checkTask() {
        return new DeferredOperator(new PreflightChecks(this, getApplication(), 3), 0).subscribeOn(Schedulers.io);
    }
}
