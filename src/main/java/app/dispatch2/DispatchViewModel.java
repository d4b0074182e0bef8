/*
 * Holds the repositories a dispatch screen uses. Each is built from the Application, so they live
 * as long as the view model. The variant comes in through ViewModelFactory kind 0.
 */
package app.dispatch2;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import api.ApiRepository;
import app.data.DependencyRepository;

public final class DispatchViewModel extends AndroidViewModel {
    public final ApiRepository mediaRepository;
    public final int variant;
    public final io.sentry.internal.debugmeta.c_2 debugMetaStore;
    public final DependencyRepository cacheStore;

    public DispatchViewModel(Application application, int i) {
        super(application);
        this.mediaRepository = new ApiRepository(application);
        this.variant = i;
        this.debugMetaStore = new io.sentry.internal.debugmeta.c_2(application);
        this.cacheStore = new DependencyRepository(application);
    }
}
