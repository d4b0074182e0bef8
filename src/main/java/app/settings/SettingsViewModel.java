/*
 * Holds state for the settings screens for the life of the view model, including an ApiRepository
 * built from the application.
 */
package app.settings;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import java.util.List;

import api.ApiRepository;

public class SettingsViewModel extends AndroidViewModel {

    public SettingsViewModel(Application application) {
        super(application);
        this.repository = new ApiRepository(application);
        this.liveData = new androidx.lifecycle.i0_2();
    }

    public final ApiRepository repository;
    public final androidx.lifecycle.i0_2 liveData;
    /**
     * Not final and not set here, so it is null until something assigns it.
     */
    public List items;
}
