/*
 * Backs the account-settings screen with an ApiRepository built from the application and three
 * LiveData holders for status, error and result, which observers read and other code fills.
 */
package account;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import api.ApiRepository;

public class AccountSettingsViewModel extends AndroidViewModel {
    public final ApiRepository repository;
    public final MutableLiveData settingsStatus = new MutableLiveData();
    public final MutableLiveData settingsError = new MutableLiveData();
    public final MutableLiveData settingsResult = new MutableLiveData();

    public AccountSettingsViewModel(Application application) {
        super(application);
        this.repository = new ApiRepository(application);
    }
}
