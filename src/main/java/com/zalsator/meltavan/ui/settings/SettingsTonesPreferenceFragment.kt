/*
 * Shows a preference screen that is built in code and starts with no entries, and fills it from
 * subscriber data each time the fragment starts. onStart chooses a source: Call2.complete() when
 * the view model already holds items, otherwise the repository's getSubscribers() result mapped
 * through IndexedMapper. It then switches that source to MainScheduler and subscribes with
 * SubscriberOrgsCallback instances and ErrorSnackbars.errorConsumer. onViewCreated must set
 * viewModel before onStart reads it. onStop clears the resulting subscription. setParentVisibility
 * lets results toggle the parent's empty view.
 */
package com.zalsator.meltavan.ui.settings

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.chat.DispatchingObserver
import app.disposables.DisposableSet
import app.dispatch2.ErrorSnackbars
import app.settings.BaseDispatchFragment
import app.settings.SettingsViewModel
import app.settings.SubscriberOrgsCallback
import errors.ExceptionUtils
import functions.DefaultFunctions
import mappers.IndexedMapper
import app.callbacks.ActionCallbacks
import app.rx.PeekOperator
import consumer.ConsumerObserver
import app.operators.MappedOperator
import app.async.Call2
import app.mainthread.MainScheduler

class SettingsTonesPreferenceFragment : BaseDispatchFragment() {

    val disposables = DisposableSet(0)
    /**
     * Assigned in onViewCreated, and read in onStart, which the fragment lifecycle runs after the
     * view is created.
     */
    lateinit var viewModel: SettingsViewModel

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        val context = context
        if (context != null) {
            // No XML resource is inflated, so the screen starts empty.
            preferenceScreen = preferenceManager.createPreferenceScreen(context)
        }
    }

    override fun getScreenName(): String = "SettingsTonesPreferenceFragment"

    /**
     * Does nothing unless the parent is a SettingsTonesFragment that is still active; true shows
     * noItemsView and false hides it.
     */
    fun setParentVisibility(isFinishing: Boolean) {
        (parentFragment as? SettingsTonesFragment)?.let {
            // isFragmentActive() skips the change when the parent can no longer safely touch its
            // views.
            if (it.isFragmentActive()) {
                it.noItemsView?.visibility = if (isFinishing) View.VISIBLE else View.GONE
            }
        }
    }

    override fun onDestroy() {
        if (!disposables.disposed) {
            disposables.dispose()
        }
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Nothing is loaded again once a result is cached
        val source = if (viewModel.items != null) {
            // With items already set, the subscription below runs against Call2.complete() instead
            // of the repository.
            Call2.complete<Any>()
        } else {
            MappedOperator(4, viewModel.repository.getSubscribers(), IndexedMapper(viewModel, 22))
        }
        // observeOn comes before the peek, so SubscriberOrgsCallback 0 and the observer's
        // callbacks all receive results after the switch to MainScheduler.
        val peeked = PeekOperator(
                source.observeOn(MainScheduler.get()),
                SubscriberOrgsCallback(this, 0),
                DefaultFunctions.emptyConsumer,
                DefaultFunctions.emptyAction)
        val eventCallback = SubscriberOrgsCallback(this, 1)
        val resultCallback = SubscriberOrgsCallback(this, 2)
        // This observer is what goes into disposables, so clearing the set ends the whole chain.
        val observer = ActionCallbacks(0, resultCallback, ErrorSnackbars.errorConsumer)
        // Subscribe directly; unexpected failures are rethrown as a NullPointerException
        try {
            peeked.subscribeActual(ConsumerObserver(observer, eventCallback, 0))
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            throw ExceptionUtils.wrapSubscribeError(e, e, "Actually not, but can't pass out an exception otherwise...", e)
        }
        // It is added only after subscribeActual returns, so a subscription that throws is never
        // tracked.
        disposables.add(observer)
    }

    override fun onStop() {
        // Because the subscription is cleared here, the next onStart subscribes again, and it
        // fetches again if items is still null.
        disposables.clear()
        super.onStop()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        viewModel = viewModels<SettingsViewModel>().value
        // The view model is fetched before observing, so onStart can use the same instance.
        viewModel.liveData.observe(viewLifecycleOwner, DispatchingObserver(this, 23))
    }
}
