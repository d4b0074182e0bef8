/*
 * Lets the ViewModel provider build a ResponderViewModel with the application and the two ids this
 * factory was given.
 */
package app.alert;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class ResponderViewModelFactory implements ViewModelProvider.Factory {
    public final int userId;
    public final int agencyId;
    public final Application application;

    public ResponderViewModelFactory(Application application, int userId, int agencyId) {
        this.userId = userId;
        this.agencyId = agencyId;
        this.application = application;
    }

    public final ViewModel create(Class cls) {
        // Any requested class that ResponderViewModel cannot be assigned to is rejected with
        // IllegalArgumentException; each accepted call builds a new instance.
        if (!cls.isAssignableFrom(ResponderViewModel.class)) {
            throw new IllegalArgumentException("Unknown ViewModel class");
        } else {
            return new ResponderViewModel(this.application, this.userId, this.agencyId);
        }
    }
}
