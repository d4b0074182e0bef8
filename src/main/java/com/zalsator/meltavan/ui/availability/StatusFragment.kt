/*
 * Shows the signed-in user's availability summaries and on-duty settings, and on tablets slides a
 * child AvailabilitiesFragment over the list for one selected summary. Data comes from an
 * AvailabilitiesViewModel scoped to the activity. onViewCreated wires the views and observers,
 * onResume decides whether to call refreshData, and refreshData starts two Rx streams that share
 * one CompositeDisposable. refreshCount lets overlapping refreshes share the single swipe spinner.
 * onStop clears the subscriptions and onDestroy disposes them for good, while showSummary and
 * hideSummary toggle the back callback so that back closes an open summary before leaving.
 */
package com.zalsator.meltavan.ui.availability

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.auth.AuthStore
import app.dispatch2.ErrorHandlingFragment
import base.OnCompleteAction
import com.google.android.material.divider.MaterialDivider
import errors.ErrorConsumer
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.concurrent.atomic.AtomicInteger
import org.me.edispatchesapp.R
import app.alerts.Clock
import decoration.DividerDecoration as ItemDecoration

class StatusFragment : ErrorHandlingFragment(R.layout.fragment_status) {
    lateinit var summariesTitle: TextView
    lateinit var summariesRecycler: RecyclerView
    lateinit var summariesAdapter: AvailabilityAdapter
    lateinit var onDutyRecycler: RecyclerView
    lateinit var onDutyAdapter: MultiListAdapter
    lateinit var alertNotificationsView: TextView
    var refreshLayout: SwipeRefreshLayout? = null
    @JvmField var contentView: View? = null
    lateinit var availabilitiesContainer: FragmentContainerView
    lateinit var divider: MaterialDivider
    /**
     * Set only in onViewCreated when the layout is a tablet layout; reading it elsewhere,
     * including in showSummary and hideSummary, throws if it was never set.
     */
    lateinit var backPressedCallback: BackPressHandler
    /**
     * The summary currently shown in the child container, or null once hideSummary has run.
     */
    @JvmField var summary: AvailabilitySummary? = null
    @JvmField var viewModel: AvailabilitiesViewModel? = null

    @JvmField val disposables = CompositeDisposable()

    // Number of running refreshes; the spinner stops once it drops to zero
    val refreshCount = AtomicInteger()

    override fun getScreenName(): String {
        return "ProfileDrawerFragment"
    }

    /**
     * Tablet-only, because it touches backPressedCallback, which is initialized only for tablet
     * layouts. The container fades out while sliding down by its own height over 300 ms, and
     * HideViewRunnable runs at the end. The action bar is reset at once, not after the animation.
     */
    fun hideSummary() {
        backPressedCallback.isEnabled = false
        divider.visibility = View.GONE
        summary = null
        availabilitiesContainer.animate()
            .alpha(0f)
            .translationY(availabilitiesContainer.height.toFloat())
            .setDuration(300)
            .withEndAction(HideViewRunnable(this))
        updateActionBar()
    }

    /**
     * Same tablet-only precondition as hideSummary. Each call replaces the AvailabilitiesFragment,
     * which receives the summary under the "summary" key.
     */
    fun showSummary(summary: AvailabilitySummary) {
        backPressedCallback.isEnabled = true
        divider.visibility = View.VISIBLE

        this.summary = summary

        val fragment = AvailabilitiesFragment()
        val args = Bundle()
        args.putParcelable("summary", summary)
        fragment.arguments = args

        // replace removes whatever fragment the container already holds, so only the newest
        // summary fragment stays attached there.
        childFragmentManager.beginTransaction()
            .replace(R.id.fcv_availabilities, fragment, null)
            .commit()

        // The start state matches hideSummary's end state (transparent, pushed down one height),
        // so the container always rises into place from below.
        availabilitiesContainer.alpha = 0f
        availabilitiesContainer.translationY = availabilitiesContainer.height.toFloat()
        availabilitiesContainer.visibility = View.VISIBLE

        availabilitiesContainer.animate()
            .alpha(1f)
            .translationY(0f)
            .setDuration(300)
            .start()
    }

    /**
     * Starts the summaries refresh and the on-duty settings load side by side, and adds both to
     * disposables so onStop cancels any that are still running. Returns silently when detached,
     * and viewModel must already be set by onViewCreated or the !! throws.
     */
    fun refreshData() {
        val packageContext = context ?: return

        viewModel!!.refreshSummaries(packageContext)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(StatusCallbacks(this, 0))
            .doFinally(StatusCallbacks(this, 7))
            .subscribe(OnCompleteAction.instance, StatusCallbacks(this, 9))
            .let { disposables.add(it) }

        // The loaded settings are turned into a Completable through the view model before results
        // switch back to the main thread.
        viewModel!!.loadOnDutySettings()
            .flatMapCompletable(StatusFunction(viewModel!!, 1))
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(StatusCallbacks(this, 10))
            .doFinally(StatusCallbacks(this, 7))
            .subscribe(OnCompleteAction.instance, StatusCallbacks(this, 11))
            .let { disposables.add(it) }
    }

    fun updateActionBar() {
        // Does nothing when detached or inactive. setDisplayOptions with a single flag replaces
        // all display options, so only the title stays shown.
        val activity: AppCompatActivity? = activity as AppCompatActivity?
        if (activity == null || !isFragmentActive()) return
        activity.getSupportActionBar()?.let { ab ->
            ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE)
            ab.setTitle(R.string.title_nav_status)
        }
    }

    /**
     * Each call is meant to be matched by one endRefresh.
     */
    fun beginRefresh() {
        refreshCount.incrementAndGet()
        refreshLayout?.isRefreshing = true
    }

    fun endRefresh() {
        // Example: two refreshes start (count 2). The first end leaves 1 and the spinner keeps
        // going; the second leaves 0 and stops it. A surplus call takes the count below zero and
        // still stops it.
        if (refreshCount.decrementAndGet() > 0) return
        refreshLayout?.isRefreshing = false
    }

    override fun onDestroy() {
        // dispose is final, unlike the clear in onStop.
        if (!disposables.isDisposed) {
            disposables.dispose()
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Drops the listener so the layout no longer calls refreshData once the view is gone.
        refreshLayout?.setOnRefreshListener(null)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        if (isFragmentActive()) {
            context?.let { packageContext ->
                if (AuthStore.isSignedIn(packageContext)) {
                    viewModel?.let { vm ->
                        // Reload when nothing is loaded yet or the last refresh is too old
                        val validTime = 300
                        val lastRefreshed = PreferenceManager.getDefaultSharedPreferences(packageContext)
                            .getLong("availabilityLastRefreshed", 0)
                        val currentTime = Clock.now()
                        val outsideValid = currentTime - lastRefreshed > validTime

                        if (vm.recipientsCache.entries.size() == 0 || outsideValid) {
                            refreshData()
                        }
                    }
                }
            }
            updateActionBar()
        }
    }

    override fun onStop() {
        // clear cancels running work but keeps the container usable, so onResume can add new
        // subscriptions.
        disposables.clear()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        availabilitiesContainer = view.findViewById(R.id.fcv_availabilities)
        divider = view.findViewById(R.id.md_fcv_availabilities)

        summariesAdapter = AvailabilityAdapter(this)
        summariesRecycler = view.findViewById(R.id.rv_availability_summaries)
        summariesRecycler.setAdapter(summariesAdapter)

        onDutyAdapter = MultiListAdapter(this, 0)
        onDutyRecycler = view.findViewById(R.id.rv_on_duty_settings)
        onDutyRecycler.setAdapter(onDutyAdapter)

        summariesTitle = view.findViewById(R.id.tv_title_summaries)
        val userName = view.findViewById<TextView>(R.id.tv_username)
        alertNotificationsView = view.findViewById(R.id.tv_alert_notifications)
        refreshLayout = view.findViewById<SwipeRefreshLayout>(R.id.srl_status).apply {
            // A swipe runs a full refreshData.
            setOnRefreshListener { refreshData() }
        }

        context?.let { packageContext ->
            val dec = ItemDecoration(packageContext)

            summariesRecycler.addItemDecoration(dec)
            onDutyRecycler.addItemDecoration(dec)

            AuthStore.getUsernameSingle(packageContext)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(StatusFunction(userName, 0), ErrorConsumer(13))
                .let { disposables.add(it) }
        }

        (activity as AppCompatActivity?)?.let { activity ->
            viewModel = ViewModelProvider(activity)[AvailabilitiesViewModel::class]
            // The view model belongs to the activity, so it outlives this view and is shared with
            // any fragment that requests it from the same activity. Both observers are tied to the
            // view lifecycle and stop when the view is destroyed.
            viewModel!!.onDutyLiveData.observe(viewLifecycleOwner, AvailabilityDataObserver(this, 1))
            viewModel!!.recipientsLiveData
                .observe(viewLifecycleOwner, AvailabilityDataObserver(this, 0))

            // On tablets the back button first closes the open summary
            if (activity.getResources().getBoolean(R.bool.isTabletLayout)) {
                // Registered against the view lifecycle, so it is removed with the view.
                // showSummary and hideSummary switch it on and off.
                backPressedCallback = BackPressHandler(this, 0)
                requireActivity().onBackPressedDispatcher
                    .addCallback(viewLifecycleOwner, backPressedCallback)
            }
        }
    }
}
