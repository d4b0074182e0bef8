package account;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Plain ViewModel with no Application. Holds result, error, status and loading state for the email
 * change.
 */
public class ChangeEmailViewModel extends ViewModel {
    public final MutableLiveData emailResult = new MutableLiveData();
    public final MutableLiveData emailError = new MutableLiveData();
    public final MutableLiveData emailStatus = new MutableLiveData();
    public final MutableLiveData emailLoading = new MutableLiveData();
}
