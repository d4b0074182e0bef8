/*
 * Holds only an ApiRepository built from the application, for the linked-account screen to issue
 * its requests through.
 */
package account;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import api.ApiRepository;

public class LinkedAccountViewModel extends AndroidViewModel {
    public final ApiRepository repository;

    public LinkedAccountViewModel(Application application) {
        super(application);
        this.repository = new ApiRepository(application);
    }
}
