/*
 * View model that builds one ApiRepository from the application and keeps it for the model's
 * lifetime.
 */
package app.login;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import api.ApiRepository;

public class LoginViewModel extends AndroidViewModel {

    public final ApiRepository repository;

    public LoginViewModel(@NonNull Application application) {
        super(application);
        this.repository = new ApiRepository(application);
    }
}
