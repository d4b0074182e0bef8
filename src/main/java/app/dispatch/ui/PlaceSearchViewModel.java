/*
 * Backs a place search screen with the Places API. The constructor sets up a client and one
 * autocomplete session token, and works out a country code from the device. The code comes first
 * from reverse geocoding the last known location, then from the SIM or network country, and stays
 * null if every step fails. autocomplete and placeDetails each build a background call chain,
 * while fetchPlace does a blocking lookup of a prediction's address and coordinates with the
 * shared token.
 */
package app.dispatch.ui;

import app.async.Call2;
import app.operators.MappedOperator;
import app.observables.ObservableFlatMap;
import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.i0_2;

import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import app.alerts.MapUtils;
import app.binders.OwnerCallback;
import app.coroutines.ListUtils;
import app.deferred.DeferredCall;
import app.diagnostics.SupportDiagnostics;
import app.functions.StageFunction;
import app.helpers.AppUtils;
import com.google.android.gms.tasks.Task;
import app.rx.Schedulers;

public abstract class PlaceSearchViewModel extends AndroidViewModel {

    // --- Contracts ---

    public static final List PLACE_FIELDS = Arrays.asList(Place.Field.ADDRESS, Place.Field.LAT_LNG);

    public static final int[] RETRY_DELAYS_MS = {0, 500, 1000, 2000, 4000};

    // --- Fields ---

    public final AutocompleteSessionToken sessionToken;
    public final i0_2 predictions = new i0_2();
    public final i0_2 details = new i0_2();
    public final PlacesClient placesClient;

    public final LocationBiasRequest repository;

    @Nullable
    public final String countryCode;

    public PlaceSearchViewModel(@NonNull Application app, LocationBiasRequest repository) {
        super(app);

        Places.initializeWithNewPlacesApiEnabled(app, "YOUR_PLACES_API_KEY");
        placesClient = Places.createClient(app);
        // Created once per view model, so every fetchPlace request made through this instance
        // carries the same session token.
        sessionToken = AutocompleteSessionToken.newInstance();

        int defaultMapType = MapUtils.NONE_FLAG;
        String countryCode = null;

        // Attempt geolocation
        if (AppUtils.hasLocationPermission(app)) {

            final LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
            if (locationManager != null) {

                // GPS is tried first, and the network provider only when GPS has no last known
                // fix. No fresh fix is requested, so both lookups can return null.
                Location loc = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (loc == null) {
                    loc = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                }

                if (loc != null) {

                    // Only one address is requested and only its country code is kept; a geocoder
                    // failure is logged and leaves countryCode null.
                    final Geocoder geocoder = new Geocoder(app, Locale.US);
                    try {
                        final List<Address> coder = geocoder.getFromLocation(loc.getLatitude(), loc.getLongitude(), 1);

                        if (ListUtils.hasItems(coder)) {
                            final Address address = coder.get(0);
                            countryCode = address.getCountryCode();
                        }

                    } catch (RuntimeException | IOException e) { SupportDiagnostics.logThrowable(e);

                    }
                }
            }
        }

        // Attempt SIM card
        if (com.bumptech.glide.c_2.u(countryCode)) {
            // When this check holds, the geocoded value is dropped and the SIM and network country
            // are tried instead.
            countryCode = null;
            // Any exception thrown by the telephony calls is swallowed, which leaves countryCode
            // null.
            try {
                final TelephonyManager telephonyManager = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);

                if (telephonyManager != null) {
                    // SIM card country
                    final String sim = telephonyManager.getSimCountryIso();
                    // A SIM country is accepted only with exactly two letters and is lower-cased
                    // with the US locale, so the result does not depend on the device locale.
                    if (sim != null && sim.length() == 2) countryCode = sim.toLowerCase(Locale.US);

                        // Backup is Network country
                    else if (telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
                        // The network country is read only on non-CDMA phones, since Android notes
                        // it may be unreliable on CDMA networks, and it must also be two letters
                        // long.
                        final String network = telephonyManager.getNetworkCountryIso();
                        if (network != null && network.length() == 2) countryCode = network.toLowerCase(Locale.US);
                    }
                }
            } catch (Exception e) {
                /* Nothing */
            }
        }

        this.countryCode = countryCode;

        this.repository = repository;
    }

    // Builds the background pipeline for the given prediction
    public final Call2 placeDetails(LabeledStrings prediction) {
        // Wraps this view model and the prediction in a deferred call, flat-maps it and maps the
        // result through StageFunction 21. The returned Call2 is set to run on the background
        // scheduler.
        DeferredCall call = new DeferredCall(17, this, prediction);
        ObservableFlatMap source = new ObservableFlatMap(call, 1);
        StageFunction function = new StageFunction(21);
        return new MappedOperator(source, function, 1).runOn(Schedulers.BACKGROUND);
    }

    /**
     * Fetch the address and coordinates for a given place prediction, waiting up to 10 seconds
     *
     * @param prediction   Prediction to get additional details for
     * @return             The fetched place, or null if the fetch failed
     */

    @Nullable
    public final Place fetchPlace(@NonNull LabeledStrings prediction) {
        // The prediction's title is sent as the place id, and only address and coordinates are
        // requested.
        FetchPlaceRequest request = FetchPlaceRequest.builder(prediction.title, PLACE_FIELDS)
                .setSessionToken(sessionToken).build();
        Task<FetchPlaceResponse> pending = placesClient.fetchPlace(request);
        try {
            // Failures while waiting are logged, and an interrupt restores the thread's interrupt
            // flag; in every case the outcome is then read from the task.
            com.google.common.util.concurrent.w_2.d(pending, 10L, TimeUnit.SECONDS);
        } catch (ExecutionException | TimeoutException | CancellationException e) { SupportDiagnostics.logThrowable(e);
        } catch (InterruptedException e) { Thread.currentThread().interrupt(); }

        // isSuccessful is false for a task that failed, was cancelled or has not finished, so a
        // timeout also ends in null.
        if (pending.isSuccessful()) {
            FetchPlaceResponse result = pending.getResult();
            if (result != null) { return result.getPlace(); }
        }

        return null;
    }

    // Builds the background search chain for the given query
    public final Call2 autocomplete(final String query) {
        // Built the same way as placeDetails: the query goes into BackgroundWorkCallable, is
        // flat-mapped, mapped through an OwnerCallback on this view model, and set to run on the
        // background scheduler.
        BackgroundWorkCallable call = new BackgroundWorkCallable(0, this, query);
        ObservableFlatMap source = new ObservableFlatMap(call, 3);
        OwnerCallback callback = new OwnerCallback(this, 10);
        return new MappedOperator(4, source, callback).runOn(Schedulers.BACKGROUND);
    }

}
