/*
 * Holds four MutableLiveData holders for the change-password screen's result, error, status and
 * loading state; it has no logic, and other code sets and observes the values.
 */
package account;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class ChangePasswordViewModel extends ViewModel {
    public final MutableLiveData passwordResult = new MutableLiveData();
    public final MutableLiveData passwordError = new MutableLiveData();
    public final MutableLiveData passwordStatus = new MutableLiveData();
    public final MutableLiveData passwordLoading = new MutableLiveData();
}
