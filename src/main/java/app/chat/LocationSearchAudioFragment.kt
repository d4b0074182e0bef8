/*
 * Location search screen backed by a fragment-scoped MapViewModel2: typed text starts autocomplete
 * requests, and the view model's predictions list is rendered through showResults. Picking an
 * address or a suggestion starts a lookup whose success and error go to ChatRoomDispatcher
 * callbacks. Every request follows one pattern: results arrive on the main thread, progress shows
 * on subscribe and hides when the stream ends, and the subscription is kept in disposables, which
 * onStop clears and onDestroy disposes.
 */
package app.chat

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.dispatch.ui.AddressLocation
import app.dispatch.ui.LabeledStrings
import app.dispatch.ui.LocationSearchFragment
import app.dispatch2.ErrorSnackbars
import app.disposables.DisposableSet
import app.mainthread.MainScheduler

class LocationSearchAudioFragment : LocationSearchFragment() {

    override fun getScreenName(): String = "LocationSearchAudioFragment"

    @JvmField
    var viewModel: MapViewModel2? = null
    val disposables = DisposableSet(0)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Factory arguments apply only when this store has no MapViewModel2 yet; an existing
        // instance is returned unchanged.
        val vm = ViewModelFactory(requireActivity().application, null, 1).let {
            ViewModelProvider(viewModelStore, it, defaultViewModelCreationExtras)[MapViewModel2::class.java]
        }
        viewModel = vm
        // The unchecked cast relies on predictions holding a list or null.
        vm.predictions.observe(viewLifecycleOwner) { showResults(it as List<Any?>?) }
    }

    override fun onDestroy() {
        if (!disposables.disposed) {
            disposables.dispose()
        }
        super.onDestroy()
    }

    override fun onAddressSelected(address: LabeledStrings) {
        // viewModel!! throws if a selection arrives before onViewCreated sets it.
        viewModel!!.placeDetails(address)
            .observeOn(MainScheduler.mainThread())
            .doOnSubscribe { showProgress() }
            .doFinally { hideProgress() }
            .subscribe(ChatRoomDispatcher(this, 1), ChatRoomDispatcher(this, 2))
            .let { disposables.add(reactive.TaskScheduler.wrap(it)) }
    }


    override fun onSuggestionSelected(location: AddressLocation) {
        // Skipped when the fragment has no context, since autoCompleteAudioIntent needs one.
        context?.let { context ->
            viewModel!!.autoCompleteAudioIntent(location, context)
                .observeOn(MainScheduler.mainThread())
                .doOnSubscribe { showProgress() }
                .doFinally { hideProgress() }
                .subscribe(ChatRoomDispatcher(this, 7), ChatRoomDispatcher(this, 2))
                .let { disposables.add(reactive.TaskScheduler.wrap(it)) }
        }
    }

    override fun onQueryTextChange(newText: String): Boolean {
        super.onQueryTextChange(newText)
        // Each change starts a new request without cancelling earlier ones, so several can be in
        // flight, all held in disposables until onStop. The success value is discarded here and
        // errors go to the shared snackbar consumer.
        if (isFragmentActive) {
            viewModel?.let {
                it.autocomplete(newText)
                    .observeOn(MainScheduler.mainThread())
                    .doOnSubscribe { showProgress() }
                    .doFinally { hideProgress() }
                    .subscribe({ }, ErrorSnackbars.errorConsumer)
                    .let { disposables.add(reactive.TaskScheduler.wrap(it)) }
            }
        }
        // true tells SearchView the change was handled.
        return true
    }

    override fun onStop() {
        disposables.clear()
        super.onStop()
    }
}
