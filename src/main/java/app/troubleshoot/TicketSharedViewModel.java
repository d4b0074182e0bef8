package app.troubleshoot;

import android.app.Application;

import androidx.lifecycle.i0_2;

public class TicketSharedViewModel extends TicketViewModel {
    public final i0_2 messages = new i0_2();

    public TicketSharedViewModel(Application application) {
        super(application);
    }
}
