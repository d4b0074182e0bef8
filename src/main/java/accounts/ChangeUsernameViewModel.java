package accounts;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.i0_2;

/**
 * Plain ViewModel with no Application. Holds the username change's field messages: emailResult the
 * current password, emailError the new username, emailStatus its confirmation and emailLoading the
 * general error text.
 */
public class ChangeUsernameViewModel extends ViewModel {
    public final i0_2 emailResult = new i0_2();
    public final i0_2 emailError = new i0_2();
    public final i0_2 emailStatus = new i0_2();
    public final i0_2 emailLoading = new i0_2();
}
