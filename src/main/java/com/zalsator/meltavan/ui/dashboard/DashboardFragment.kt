/*
 * A pull-to-refresh list of dashboard items with a filter menu action, backed by a
 * DashboardViewModel and an AvailabilitiesViewModel that are both scoped to the activity.
 * onViewCreated builds the list and observes items, filter, loading and on-duty state; results
 * from the child filter dialog are written back into the view model, which updates the action bar.
 * onStart reloads alerts only when the stored refresh stamp is stale and also refreshes
 * availability data, while onRefresh always reloads. Every subscription goes into one
 * CompositeDisposable, which is cleared in onStop and disposed in onDestroy. The action bar title
 * and the filter icon both follow viewModel.filter?.isFiltered.
 */
package com.zalsator.meltavan.ui.dashboard

import android.Manifest
import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.auth.AuthStore
import base.DefaultErrorConsumer
import app.dispatch2.ErrorHandlingFragment
import com.zalsator.meltavan.ui.MainActivity
import com.zalsator.meltavan.ui.availability.AvailabilitiesViewModel
import com.zalsator.meltavan.ui.availability.StatusFunction
import app.dialog.MessageDialogs
import decoration.DividerDecoration as DashboardItemDecoration
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.me.edispatchesapp.R
import app.prefs.DefaultPreferences
import app.streams.StreamsSheet
import app.alerts.Clock

class DashboardFragment : ErrorHandlingFragment(R.layout.fragment_dashboard),
    SwipeRefreshLayout.OnRefreshListener, MenuProvider {

    companion object {
        @JvmField val LOCATION_PERMISSIONS: Array<String> = arrayOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
    }

    override fun getScreenName(): String = "DashboardFragment"

    /**
     * Because onStop clears it, subscriptions made in onViewCreated and onStart last only until
     * the next stop; after onDestroy disposes it, anything added is disposed at once.
     */
    @JvmField val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Set in onViewCreated; the many !! uses below throw if a method runs before that.
     */
    @JvmField var viewModel: DashboardViewModel? = null

    private var availabilityViewModel: AvailabilitiesViewModel? = null

    @JvmField var adapter: DashboardAdapter? = null

    @JvmField var refreshLayout: SwipeRefreshLayout? = null

    private var filterMenuItem: MenuItem? = null

    /**
     * True while a loadAlerts stream is active; it keeps the spinner showing when the view model's
     * isLoading drops to false in the middle of a refresh.
     */
    private var isRefreshing: Boolean = false

    @JvmField var walkthroughShown: Boolean = false

    override fun onMenuItemSelected(item: MenuItem): Boolean {
        if (item.itemId != R.id.menu_filter_alerts) {
            return false
        }
        // The menu provider is registered only in onViewCreated, after viewModel is assigned, so
        // the !! holds here.
        val viewModel = this.viewModel!!
        val repository = viewModel.repository
        // combineLatest emits only after both sources have emitted, and firstOrError keeps the
        // first mapped filter. If either source completes without emitting, the combined stream is
        // empty and defaultIfEmpty supplies a blank DashboardFilter. Errors from either source end
        // in an error dialog, using an empty string when the message is null.
        Observable.combineLatest(
            repository.loadOrganizations(16),
            repository.loadOrganizations(20)
        ) { alerts, cached -> FilterListMapper(viewModel).apply(DashboardFilter.fromOptions(alerts, cached)) as DashboardFilter }
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { viewModel.onLoadingStarted() }
            .defaultIfEmpty(DashboardFilter())
            .firstOrError()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { filter -> DashboardFragmentCallback(this, 3).accept(filter) },
                { error -> MessageDialogs.showError(activity, error.message.orEmpty()) }
            )
            .let(disposables::add)
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter's back-reference to this fragment is cleared again in onDestroyView.
        adapter = DashboardAdapter(requireContext())
        adapter?.fragment = this
        // Inside apply, adapter means the RecyclerView's own property, so the fragment's adapter
        // is reached through this@DashboardFragment.
        view.findViewById<RecyclerView>(R.id.rv_dashboard_items).apply {
            adapter = this@DashboardFragment.adapter
            addItemDecoration(DashboardItemDecoration(requireContext()))
        }

        refreshLayout = view.findViewById(R.id.srl_dashboard)
        refreshLayout!!.setOnRefreshListener(this)

        val owner = requireActivity()
        // The view model is scoped to the activity, so its filter and items survive this
        // fragment's view being recreated.
        viewModel = ViewModelProvider(
            owner.viewModelStore,
            owner.defaultViewModelProviderFactory,
            owner.defaultViewModelCreationExtras
        ).get(DashboardViewModel::class.java)
        // Each emission is cast to DateHeaderGrouper and its items list is submitted; any other
        // type throws.
        viewModel!!.items.observe(viewLifecycleOwner) { viewModels ->
            adapter?.submitList((viewModels as app.dispatch2.DateHeaderGrouper).items as List<app.dispatch2.ItemPair>)
        }
        viewModel!!.filterLiveData.observe(viewLifecycleOwner) {
            updateActionBar()
        }
        // The filter dialog's Apply result becomes the dashboard's filter.
        childFragmentManager.setFragmentResultListener("DashboardFilterFragment.result", viewLifecycleOwner) { _, result ->
            viewModel!!.filter = result.getParcelable(DashboardFilterFragment.DASHBOARD_FILTER_ARGS)
            viewModel!!.filterLiveData.value = viewModel!!.filter
        }
        viewModel!!.isLoading.observe(viewLifecycleOwner) { isLoading ->
            refreshLayout?.isRefreshing = isLoading == true || isRefreshing
        }
        // clearRepository runs only when the isSponsorOnly preference is false or missing, and its
        // errors are ignored.
        if (!DefaultPreferences.get(requireContext()).getBoolean("isSponsorOnly", false)) {
            viewModel!!.clearRepository(requireContext())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ adapter?.notifyDataSetChanged() }, {})
                .let(disposables::add)
        }

        val activity = getActivity() as AppCompatActivity?
        if (activity != null) {
            availabilityViewModel = ViewModelProvider(
                activity.viewModelStore,
                activity.defaultViewModelProviderFactory,
                activity.defaultViewModelCreationExtras
            ).get(AvailabilitiesViewModel::class.java)
            availabilityViewModel!!.onDutyLiveData.observe(viewLifecycleOwner) {
                adapter?.notifyDataSetChanged()
            }

            // The menu is added when the view lifecycle reaches RESUMED and removed when it drops
            // below that state.
            activity.addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)

            // arguments!! throws if the fragment was created without an arguments bundle.
            val streamArgs: Bundle = arguments!!
            val args = DashboardFragmentArgs()
            streamArgs.classLoader = DashboardFragmentArgs::class.java.classLoader
            // The flag is removed once read, so a later view recreation does not open the sheet
            // again; a missing key counts as false.
            if (streamArgs.containsKey("showStreams")) {
                args.arguments["showStreams"] = streamArgs.getBoolean("showStreams")
                streamArgs.remove("showStreams")
            } else {
                args.arguments["showStreams"] = false
            }
            if (args.showStreams) {
                logEvent("dashboard_change_stream")
                if (isFragmentActive) {
                    val currentActivity = getActivity()
                    if (currentActivity is MainActivity) {
                        // The sheet opens only when the host is a MainActivity.
                        StreamsSheet().show(currentActivity.supportFragmentManager, "sheet_streams")
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        val context: Context? = getContext()
        if (context != null && AuthStore.isSignedIn(context)) {
            // Refresh the dashboard items only when the last refresh is stale
            val timeSinceLastRefresh: Long =
                Clock.now() - DefaultPreferences.get(context).getLong("dashboardLastRefreshed", 0L)
            val refresh: Completable =
                if (timeSinceLastRefresh > 120L) {
                    loadAlerts(context)
                } else {
                    Completable.complete()
                }
            // updateActionBar runs after the reload finishes, or right away when the stamp is
            // fresh.
            refresh
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ updateActionBar() }, DefaultErrorConsumer)
                .let(disposables::add)

            // availabilityViewModel is assigned only when onViewCreated found an
            // AppCompatActivity; otherwise this !! throws.
            availabilityViewModel!!.refreshSummaries(context)
                .subscribe({}, DefaultErrorConsumer)
                .let(disposables::add)

            // The on-duty settings are loaded and then passed through StatusFunction as a
            // Completable.
            availabilityViewModel!!.loadOnDutySettings().flatMapCompletable(StatusFunction(availabilityViewModel!!, 1))
                .subscribe({}, DefaultErrorConsumer)
                .let(disposables::add)
        }
    }

    override fun onResume() {
        super.onResume()
        if (isFragmentActive) {
            updateActionBar()
        }
    }

    override fun onStop() {
        // Clearing before super disposes any pending loadAlerts, and its doFinally then resets
        // isRefreshing and the spinner.
        disposables.clear()
        super.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapter?.fragment = null
        refreshLayout?.setOnRefreshListener(null)
    }

    override fun onDestroy() {
        if (!disposables.isDisposed) {
            disposables.dispose()
        }
        super.onDestroy()
    }

    override fun onCreateMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.dashboard_menu, menu)
        filterMenuItem = menu.findItem(R.id.menu_filter_alerts)
        // This sets the icon only when the menu is created; later filter changes update it through
        // updateActionBar.
        filterMenuItem?.setIcon(
            if (viewModel!!.filter?.isFiltered == true) {
                R.drawable.ic_filtering
            } else {
                R.drawable.ic_search
            }
        )
    }

    /**
     * Because loadAlerts falls back to the cache, only a failure of the cached load reaches
     * DefaultErrorConsumer, and doFinally still stops the spinner in that case.
     */
    override fun onRefresh() {
        val context: Context? = getContext()
        if (context != null) {
            loadAlerts(context)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ refreshLayout?.isRefreshing = false }, DefaultErrorConsumer)
                .let(disposables::add)
        }
    }

    fun loadAlerts(context: Context): Completable {
        val viewModel = this.viewModel!!
        // When refreshAlerts fails, loadCachedAlerts takes over, so the stream fails only if the
        // cache load fails too. The spinner callbacks come after observeOn, so completion and
        // error update the UI on the main thread.
        return viewModel.repository.refreshAlerts(context)
            .doOnSubscribe { viewModel.onLoadingStarted() }
            .onErrorResumeNext { viewModel.loadCachedAlerts(context) }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                isRefreshing = true
                refreshLayout?.isRefreshing = true
            }
            .doFinally {
                isRefreshing = false
                refreshLayout?.isRefreshing = false
            }
    }

    fun updateActionBar() {
        val activity = getActivity() as AppCompatActivity?
        if (activity != null && isFragmentActive) {
            val actionBar: ActionBar? = activity.supportActionBar
            if (actionBar != null) {
                // A null filter counts as unfiltered.
                val isFiltered: Boolean = viewModel!!.filter?.isFiltered == true
                // setDisplayOptions with a single flag replaces all the display options, so only
                // the title stays enabled.
                actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE)
                actionBar.setTitle(
                    if (isFiltered) {
                        R.string.title_nav_alerts_filtered
                    } else {
                        R.string.title_alerts
                    }
                )
                // filterMenuItem stays null until onCreateMenu has run, so before that only the
                // title changes.
                filterMenuItem?.apply {
                    setIcon(
                        if (viewModel!!.filter?.isFiltered == true) {
                            R.drawable.ic_filtering
                        } else {
                            R.drawable.ic_search
                        }
                    )
                }
            }
        }
    }

    override fun showNoNetworkError(message: String) {
        MessageDialogs.showError(activity, message)
        viewModel?.let { viewModel ->
            viewModel.dashboardState.apply {
                // The error dialog is shown first. Then dashboardState gets placeholderCount 4,
                // and items is replaced with the rebuilt list, which the items observer submits to
                // the adapter.
                placeholderCount = 4
            }
            viewModel.items.value = viewModel.dashboardState.buildItems()
        }
    }

}
