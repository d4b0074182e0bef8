/*
 * A place-search view model that adds a live-data holder, which ChatRoomDispatcher fills with
 * picked coordinates, and resolves an autocomplete suggestion into a LocationUpdate on a
 * background scheduler.
 */
package app.chat;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.i0_2;

import app.async.Call2;
import app.dispatch.ui.AddressLocation;
import app.dispatch.ui.LocationBiasRequest;
import app.dispatch.ui.LocationUpdate;
import app.dispatch.ui.PlaceSearchViewModel;
import app.operators.MappedOperator;
import app.rx.Schedulers;

public final class MapViewModel2 extends PlaceSearchViewModel {

    public final i0_2 liveData = new i0_2();

    public MapViewModel2(Application application, LocationBiasRequest locationBiasRequest) {
        super(application, locationBiasRequest);
    }

    /** The suggestion as a picked place (LocationUpdate.of), worked out in the background. */
    public Call2 autoCompleteAudioIntent(AddressLocation suggestion, Context context) {
        // Wraps the suggestion with Call2.just and maps it through resolve; runOn(Schedulers.io)
        // puts that mapping on the io scheduler.
        io.reactivex.rxjava3.functions.Function<Object, Object> resolve = value -> LocationUpdate.of(context, suggestion);
        return new MappedOperator(Call2.just(suggestion), resolve, 1).runOn(Schedulers.io);
    }
}
