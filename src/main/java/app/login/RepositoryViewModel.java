/*
 * ViewModel holding an ApiRepository built once from the Application; the field is final and
 * annotated non-null.
 */
package app.login;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import api.ApiRepository;

public class RepositoryViewModel extends AndroidViewModel {
    @NonNull
    public final ApiRepository repository;

    public RepositoryViewModel(@NonNull Application application) {
        super(application);

        this.repository = new ApiRepository(application);
    }
}
