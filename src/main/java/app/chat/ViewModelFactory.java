/*
 * Creates view models for two families chosen by type. Type 0 builds a SyncViewModel and uses the
 * argument as a room id String. Any other type casts the argument to LocationBiasRequest and
 * builds the first of four PlaceSearchViewModel subtypes whose class fits the requested class.
 */
package app.chat;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.poi.EditViewModelFactory;

import app.dispatch.ui.LocationBiasRequest;
import app.dispatch.ui.PlaceSearchViewModel;

import app.alert.AlertRepository;
import app.alert.CacheViewModel;

public final class ViewModelFactory implements ViewModelProvider.Factory {
    public final int type;
    public final Application application;
    public final Object argument;

    public ViewModelFactory(Application application, Object obj, int type) {
        this.type = type;
        this.application = application;
        this.argument = obj;
    }

    @Override
    public final ViewModel create(Class cls) {
        switch (this.type) {
            case 0:
                // isAssignableFrom matches when the requested class is SyncViewModel or one of its
                // supertypes, so a request for ViewModel.class also gets a SyncViewModel.
                if (cls.isAssignableFrom(SyncViewModel.class)) {
                    SyncViewModel syncViewModel = new SyncViewModel(this.application, (String) this.argument);
                    return syncViewModel;
                }
                throw new IllegalArgumentException("Unknown ViewModel class");
            default:
                // The cast runs before any class check, so an argument of the wrong type throws
                // ClassCastException even when the class is unknown.
                LocationBiasRequest request = (LocationBiasRequest) this.argument;
                PlaceSearchViewModel viewModel;
                // The first match wins; for example, asking for PlaceSearchViewModel.class returns a
                // CacheViewModel because it is checked first.
                if (cls.isAssignableFrom(CacheViewModel.class)) {
                    viewModel = new CacheViewModel(this.application, request);
                    return viewModel;
                } else if (cls.isAssignableFrom(AlertRepository.class)) {
                    viewModel = new AlertRepository(this.application, request);
                    return viewModel;
                } else if (cls.isAssignableFrom(EditViewModelFactory.class)) {
                    viewModel = new EditViewModelFactory(this.application, request);
                    return viewModel;
                } else if (cls.isAssignableFrom(MapViewModel2.class)) {
                    viewModel = new MapViewModel2(this.application, request);
                    return viewModel;
                } else {
                    // Any requested class unrelated to all four candidates ends here.
                    throw new IllegalArgumentException("Unknown ViewModel class");
                }
        }
    }
}
