/*
 * Forwards the application and location bias unchanged to the place search view model constructor,
 * adding nothing.
 */
package app.poi;

import android.app.Application;

import app.dispatch.ui.LocationBiasRequest;
import app.dispatch.ui.PlaceSearchViewModel;

public final class EditViewModelFactory extends PlaceSearchViewModel {
	public EditViewModelFactory(Application application, LocationBiasRequest locationBias) { super(application, locationBias); }
}
