package app.troubleshoot;

import android.app.Application;

import androidx.lifecycle.i0_2;

/**
 * Holds one field per preflight check; PreflightChecks hands each check's ticket to its matching
 * field.
 */
public class PreflightViewModel extends TicketViewModel {
    public final i0_2 volumeCheck = new i0_2();
    public final i0_2 notificationChannelCheck = new i0_2();
    public final i0_2 notificationPermissionCheck = new i0_2();
    public final i0_2 tokenCheck = new i0_2();
    public final i0_2 settingsCheck = new i0_2();
    public final i0_2 networkCheck = new i0_2();

    public PreflightViewModel(Application application) {
        super(application);
    }
}
