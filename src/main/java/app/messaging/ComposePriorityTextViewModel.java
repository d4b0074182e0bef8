/*
 * Holds one ApiRepository built from the application. The send path reaches repository.authApi
 * through this field to post the message.
 */
package app.messaging;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import api.ApiRepository;

public class ComposePriorityTextViewModel extends AndroidViewModel {
    public final ApiRepository repository;

    public ComposePriorityTextViewModel(@NonNull Application application) {
        super(application);
        this.repository = new ApiRepository(application);
    }
}
