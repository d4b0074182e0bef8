/*
 * Turns the base location search into a picker shown inside a dialog. onViewCreated gets the
 * activity-scoped MapViewModel and starts a CurrentLocator lookup whose result goes to
 * LocationSearchCallback. setupViewModel then builds a fragment-scoped PlaceSearchViewModel from
 * the location-bias request and observes its predictions. Typed text runs autocomplete, and a
 * chosen address runs a lookup chain. Every subscription is added to disposables, which onStop and
 * onDestroy act on.
 */
package com.zalsator.meltavan.ui.map.edit

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import actions.NoOpAction
import com.zalsator.meltavan.ui.map.MapViewModel
import app.chat.CallbackDispatcher
import app.chat.DispatchingObserver
import app.chat.ViewModelFactory as EditViewModelFactory
import app.functions.StageFunction
import app.mainthread.MainScheduler
import app.poi.LocationSearchCallback
import app.dispatch.ui.PlaceSearchViewModel
import app.dispatch.ui.AddressLocation
import app.dispatch.ui.LabeledStrings
import app.dispatch.ui.CurrentLocator
import app.dispatch.ui.LocationBiasRequest
import app.dispatch.ui.LocationSearchFragment

class LocationSearchMapEditFragment : LocationSearchFragment() {

    val disposables = ed.a_2(0)

    @JvmField
    var mapViewModel: MapViewModel? = null
    var searchViewModel: PlaceSearchViewModel? = null

    override fun onQueryTextChange(newText: String): Boolean {
        super.onQueryTextChange(newText)
        // Nothing runs until the fragment is active and setupViewModel has created
        // searchViewModel. The method returns true either way.
        if (isFragmentActive) {
            searchViewModel?.let { viewModel ->
                // The predictions reach the list through the view model's live data.
                val query = viewModel.autocomplete(newText).observeOn(MainScheduler.get())
                    .doOnSubscribe(LocationSearchCallback(this, 2))
                    .doFinally(LocationSearchCallback(this, 3))
                // Errors go to callback 4, while callbacks 2 and 3 run around the subscription's
                // start and end.
                val observer = query.subscribe(NoOpAction.INSTANCE, LocationSearchCallback(this, 4))
                disposables.a(observer)
            }
        }
        return true
    }

    override fun onAddressSelected(address: LabeledStrings) {
        // Throws if setupViewModel has not run yet.
        val viewModel = searchViewModel!!
        val single = od.c_2(nd.z_2(CallbackDispatcher(17, viewModel, address), 1), StageFunction(1), 1)
            .g(ud.e_2.c)
            .d(cd.b_2.a())
        // The outcome of the address lookup reaches callbacks 5 and 6.
        val observer = jd.c_2(1, LocationSearchCallback(this, 5), LocationSearchCallback(this, 6))
        single.e(observer)
        disposables.a(observer)
    }

    override fun onSuggestionSelected(suggestion: AddressLocation) = Unit

    override fun navigateBack() {
        val parent = parentFragment

        // With any other parent, or none, nothing happens.
        if (parent is androidx.fragment.app.DialogFragment) parent.dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity ?: return

        mapViewModel = ViewModelProvider(requireActivity())[MapViewModel::class.java]

        val single = CurrentLocator(activity!!)
            .g(ud.e_2.c)
            .d(cd.b_2.a())
        // The CurrentLocator result reaches callbacks 0 and 1.
        val observer = jd.c_2(1, LocationSearchCallback(this, 0), LocationSearchCallback(this, 1))
        single.e(observer)
        disposables.a(observer)
    }

    fun setupViewModel(biasRequest: LocationBiasRequest?) {
        // Results that arrive after the fragment stops being active are dropped.
        if (!isFragmentActive) return

        // Scoped to this fragment, unlike the activity-wide MapViewModel, and built from the
        // application and the possibly null bias request.
        searchViewModel = ViewModelProvider(
            this,
            EditViewModelFactory(requireActivity().application, biasRequest, 1)
        )[PlaceSearchViewModel::class.java]

        searchViewModel!!.predictions.observe(viewLifecycleOwner, DispatchingObserver(this, 9))
    }

    override fun onStop() {
        // disposables is handled before super.onStop runs.
        disposables.c()

        super.onStop()
    }

    override fun onDestroy() {
        if (!disposables.r) disposables.b()

        super.onDestroy()
    }
}
