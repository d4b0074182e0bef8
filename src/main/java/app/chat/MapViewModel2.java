/*
 * Place-search view model that adds one liveData holder, created together with the model;
 * construction passes straight to PlaceSearchViewModel.
 */
package app.chat;

import android.app.Application;

import androidx.lifecycle.i0_2;

import app.dispatch.ui.LocationBiasRequest;
import app.dispatch.ui.PlaceSearchViewModel;

public final class MapViewModel2 extends PlaceSearchViewModel {

    public final i0_2 liveData = new i0_2();

    public MapViewModel2(Application application, LocationBiasRequest locationBiasRequest) {
        super(application, locationBiasRequest);
    }

}
