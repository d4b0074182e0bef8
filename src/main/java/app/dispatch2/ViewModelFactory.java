/*
 * Creates view models for ViewModelProvider, with kind choosing the family and argument passed to
 * every constructor. Kind 0 makes only DispatchViewModel. Any other kind makes
 * AudioAlertViewModel, CadAlertsViewModel or CadAlertOtherViewModel. A request for any other class
 * throws IllegalArgumentException.
 */
package app.dispatch2;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.alert.AudioAlertViewModel;
import app.alert.CadAlertsViewModel;
import app.alert.CadAlertOtherViewModel;

public final class ViewModelFactory implements ViewModelProvider.Factory {
    public final Application application;
    public final int argument;
    public final int kind;

    public ViewModelFactory(Application application, int i, int i2) {
        // The constructor takes argument before kind, so new ViewModelFactory(app, 5, 0) builds
        // dispatch view models with variant 5.
        this.kind = i2;
        this.application = application;
        this.argument = i;
    }

    @Override
    public final ViewModel create(Class cls) {
        switch (this.kind) {
            case 0:
                if (cls.isAssignableFrom(DispatchViewModel.class)) {
                    return new DispatchViewModel(this.application, this.argument);
                }
                throw new IllegalArgumentException("Unknown ViewModel class");

            default:
                // The check holds when the requested class is the listed class or one of its
                // supertypes, so a request for a shared supertype gets the first match in this
                // order.
                if (cls.isAssignableFrom(AudioAlertViewModel.class)) {
                    return new AudioAlertViewModel(this.application, this.argument);
                }
                if (cls.isAssignableFrom(CadAlertsViewModel.class)) {
                    return new CadAlertsViewModel(this.application, this.argument);
                }
                if (cls.isAssignableFrom(CadAlertOtherViewModel.class)) {
                    return new CadAlertOtherViewModel(this.application, this.argument);
                }
                throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }
}
