/*
 * Factory that gives its Application and ownerId to each new LocationSearchViewModel it creates.
 */
package app.dispatch.ui;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class PoiViewModelFactory implements ViewModelProvider.Factory {
    public PoiViewModelFactory(Application application, long ownerId) {
        this.ownerId = ownerId;
        this.application = application;
    }

    public final Application application;

    public final long ownerId;

    @Override
    public final ViewModel create(Class cls) {
        // isAssignableFrom accepts LocationSearchViewModel and any of its supertypes, such as
        // ViewModel; any other class throws.
        if (!cls.isAssignableFrom(LocationSearchViewModel.class)) {
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
        // Each call builds a new instance; keeping instances is left to ViewModelProvider.
        return new LocationSearchViewModel(this.application, this.ownerId);
    }
}
