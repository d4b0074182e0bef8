/*
 * Address search for a CAD alert, built on LocationSearchFragment. Typing runs autocomplete
 * through a CacheViewModel, and a picked prediction or suggestion becomes a location that goes
 * through AddressAlertCallbackAdapter steps chosen by kind number. geocodedAddress and
 * viewModelFactory must be set before the view is created, because onViewCreated reads both. Every
 * request is held in one DisposableSet, cleared in onStop and disposed in onDestroy.
 */
package app.alert;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import actions.NoOpAction;
import app.async.Call2;
import app.callbacks.ActionCallbacks;
import app.chat.ViewModelFactory;
import app.dispatch.ui.AddressLocation;
import app.dispatch.ui.LabeledStrings;
import app.dispatch.ui.LocationBiasRequest;
import app.dispatch.ui.LocationSearchFragment;
import app.dispatch.ui.LocationUpdate;
import app.dispatch2.ErrorSnackbars;
import app.disposables.DisposableSet;
import app.mainthread.MainScheduler;
import app.operators.MappedOperator;
import app.rx.Schedulers;

/**
 * Address search for a CAD alert. The picked prediction or suggestion is saved as the alert's
 * geocoded location, and the screen closes once it is written.
 */
public final class LocationSearchCadFragment extends LocationSearchFragment {
    public int alertId;
    public String geocodedAddress;
    public LocationBiasRequest viewModelFactory;
    public CacheViewModel viewModel;
    /**
     * Holds each running search and update; it is cleared when the screen stops and disposed when
     * the fragment is destroyed.
     */
    public final DisposableSet disposables = new DisposableSet(0);

    @Override
    public String getScreenName() {
        return "LocationSearchCadFragment";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The alert's current address is the starting query.
        pendingQuery = geocodedAddress;
        // pendingQuery is set before the superclass call, so it is already in place when the base
        // screen's view setup runs.
        super.onViewCreated(view, savedInstanceState);
        // The view model is scoped to this fragment, so it lasts across configuration changes but
        // not past the fragment.
        viewModel = new ViewModelProvider(this, new ViewModelFactory(requireActivity().getApplication(), viewModelFactory, 1))
                .get(CacheViewModel.class);
        // Tied to the view's lifecycle owner, so a recreated view gets a single fresh observer and
        // the old one stops with the old view.
        viewModel.predictions.observe(getViewLifecycleOwner(), new ResponseListObserver(this, 0));
    }

    @Override
    public boolean onQueryTextChange(String text) {
        super.onQueryTextChange(text);
        // A text change while the fragment is not active starts no search.
        if (isFragmentActive()) {
            // The predictions reach the list through the view model's live data.
            Call2 search = viewModel.autocomplete(text).observeOn(MainScheduler.get())
                    .doOnSubscribe(new AddressAlertCallbackAdapter(this, 0))
                    .doFinally(new AddressAlertCallbackAdapter(this, 1));
            // The success callback does nothing; a failed search goes to the shared error consumer
            // from ErrorSnackbars.
            disposables.add(search.subscribe(NoOpAction.INSTANCE, ErrorSnackbars.errorConsumer));
        }
        // Returning true marks the text change as handled.
        return true;
    }

    @Override
    public void onAddressSelected(LabeledStrings address) {
        // The place details of the picked prediction are mapped by kind 0, then delivered on the
        // main thread; kind 2 runs on subscribe and kind 3 when the chain ends by completion,
        // error or disposal.
        Call2 update = new MappedOperator(4, viewModel.placeDetails(address), new AddressAlertCallbackAdapter(this, 0))
                .observeOn(MainScheduler.get())
                .doOnSubscribe(new AddressAlertCallbackAdapter(this, 2))
                .doFinally(new AddressAlertCallbackAdapter(this, 3));
        // Kinds 5 and 4 are the subscriber's callbacks; adding the callbacks object to the set
        // means clearing the set also cancels this update.
        ActionCallbacks callbacks = new ActionCallbacks(0, new AddressAlertCallbackAdapter(this, 5), new AddressAlertCallbackAdapter(this, 4));
        update.subscribe(callbacks);
        disposables.add(callbacks);
    }

    @Override
    public void onSuggestionSelected(AddressLocation suggestion) {
        Context context = getContext();
        // With no context the suggestion cannot be turned into a location, so the pick is ignored.
        if (context == null) {
            return;
        }
        io.reactivex.rxjava3.functions.Function<Object, Object> resolve = value -> LocationUpdate.of(context, suggestion);
        // runOn(Schedulers.io) keeps LocationUpdate.of off the main thread while it turns the
        // suggestion into a location.
        Call2 location = new MappedOperator(Call2.just(suggestion), resolve, 1).runOn(Schedulers.io);
        // The resolved location is mapped by kind 10; kinds 6 and 7 run on subscribe and on
        // finish, and kinds 9 and 8 are the subscriber's callbacks.
        Call2 update = new MappedOperator(4, location, new AddressAlertCallbackAdapter(this, 10))
                .observeOn(MainScheduler.get())
                .doOnSubscribe(new AddressAlertCallbackAdapter(this, 6))
                .doFinally(new AddressAlertCallbackAdapter(this, 7));
        ActionCallbacks callbacks = new ActionCallbacks(0, new AddressAlertCallbackAdapter(this, 9), new AddressAlertCallbackAdapter(this, 8));
        update.subscribe(callbacks);
        disposables.add(callbacks);
    }

    /** The new location is saved: back to the alert. */
    public void onUpdateComplete() {
        navigateBack();
    }

    @Override
    public void onStop() {
        // Cancels the screen's running requests when it stops, so none of them reports to a
        // stopped screen.
        disposables.clear();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // The check keeps the set from being disposed twice.
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
        super.onDestroy();
    }
}
