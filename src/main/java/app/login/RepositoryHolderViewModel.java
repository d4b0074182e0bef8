/*
 * ViewModel that builds one ApiRepository from the Application at construction and exposes it for
 * the ViewModel's life.
 */
package app.login;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import api.ApiRepository;

public class RepositoryHolderViewModel extends AndroidViewModel {
    public final ApiRepository repository;

    public RepositoryHolderViewModel(@NonNull Application application) {
        super(application);

        repository = new ApiRepository(application);
    }
}
