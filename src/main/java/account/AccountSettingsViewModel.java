/*
 * Holds an ApiRepository built from the application and three i0_2 holders, for the email error,
 * the confirm-email error and the email status, each created with the view model.
 */
package account;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.i0_2;

import api.ApiRepository;

public class AccountSettingsViewModel extends AndroidViewModel {
    public final ApiRepository repository;
    public final i0_2 emailError = new i0_2();
    public final i0_2 confirmEmailError = new i0_2();
    public final i0_2 emailStatus = new i0_2();

    public AccountSettingsViewModel(Application application) {
        super(application);
        this.repository = new ApiRepository(application);
    }
}
