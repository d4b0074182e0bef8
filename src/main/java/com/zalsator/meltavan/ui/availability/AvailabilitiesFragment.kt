/*
 * Lists availability recipients with search, pull-to-refresh and "request all" actions.
 * onViewCreated fills the account fields from the navigation argument's summary, lets saved
 * instance state override them, builds the adapter and list, then gets the activity-scoped
 * AvailabilitiesViewModel and observes its recipients. It loads recipients only when the
 * view-model cache is empty. loadAvailabilities subscribes through AvailabilitiesFragmentHandler
 * callbacks distinguished by integer codes and adds the observer to the disposables holder, which
 * onStop and onDestroy use. Menu creation adds a SearchView whose query text filters the adapter
 * and toggles the request-all button.
 */
package com.zalsator.meltavan.ui.availability

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.view.MenuProvider
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.chat.ListFilter as ItemFilter
import decoration.DividerDecoration
import errors.ErrorConsumer as DefaultErrorConsumer
import app.dispatch2.ErrorHandlingFragment
import id.b_2
import com.zalsator.meltavan.ui.NoItemsView
import org.me.edispatchesapp.R

/**
 * Access point for the Availabilities functionality
 */
internal class AvailabilitiesFragment : ErrorHandlingFragment(R.layout.fragment_availabilities),
    SearchView.OnQueryTextListener, MenuProvider {
    @JvmField var adapter: AvailabilitiesAdapter? = null
    @JvmField var layoutManager: LinearLayoutManager? = null
    @JvmField var recyclerView: RecyclerView? = null
    @JvmField var refreshLayout: SwipeRefreshLayout? = null
    @JvmField var requestAllButton: TextView? = null
    var searchView: SearchView? = null
    var titleLayout: RelativeLayout? = null
    var noItemsView: NoItemsView? = null

    /**
     * These account fields are set by applySummary, overwritten from saved state when it exists,
     * and written back in onSaveInstanceState.
     */
    var canRequestAvailability = false
    @JvmField var isInSubAccount = false
    var isViewOverride = false
    var recipientId: Int = 0
    @JvmField var subaccountId: Int = 0
    @JvmField var subscriberId: Int = 0

    @JvmField val disposables = ed.a_2(0)
    /**
     * Assigned only when an activity is attached; onViewCreated reads its cache after that block,
     * so the block must run first.
     */
    lateinit var viewModel: AvailabilitiesViewModel
    var title: String? = null

    override fun getScreenName(): String = "AvailabilitiesFragment"

    /**
     * Returning false leaves every menu item, including search, to other handlers.
     */
    override fun onMenuItemSelected(item: MenuItem): Boolean {
        return false
    }

    /**
     * A null summary leaves every field unchanged, so the defaults or previously applied values
     * remain.
     */
    fun applySummary(summary: AvailabilitySummary?) {
        if (summary != null) {
            subaccountId = summary.subAccountId
            subscriberId = summary.subscriberId
            recipientId = summary.recipientId
            canRequestAvailability = summary.canRequestAvailability
            isViewOverride = summary.viewOverride
            isInSubAccount = summary.matchedRecipient

            // Falls back to the subscriber name when c_2.u accepts the sub-account name or the
            // name is the literal "Sub Account: None". For example, subAccountName "Sub Account:
            // None" with subscriberName "Dispatch Team" gives the title "Dispatch Team".
            title = if (com.bumptech.glide.c_2.u(summary.subAccountName)
                || "Sub Account: None" == summary.subAccountName) {
                    // Use subscriber's name
                    summary.subscriberName
                } else {
                    // Use sub account name
                    summary.subAccountName
                }
        }
    }

    /**
     * Nothing is subscribed when the fragment has no context.
     */
    fun loadAvailabilities() {
        val ctx = context
        if (ctx != null) {
            // The recipients observable from the view-model is passed through c with the
            // scheduler-like value from cd.b_2 before subscribing.
            val observable = viewModel.loadRecipients(ctx)
                .c(cd.b_2.a())

            // Subscribe to the recipients and keep the subscription for disposal
            val source: dd.a_2 = kd.j(
                observable,
                AvailabilitiesFragmentHandler(this, 8),
                b_2.d,
                b_2.c
            )
            val finishHandler = AvailabilitiesFragmentHandler(this, 5)
            val observer = jd.c_2(0, AvailabilitiesFragmentHandler(this, 1), DefaultErrorConsumer.INSTANCE)
            try {
                source.d(consumer.ConsumerObserver(observer, finishHandler, 0))
            } catch (e: NullPointerException) {
                throw e
            } catch (e: Throwable) {
                throw r6.n_2.f(e, e, "Actually not, but can't pass out an exception otherwise...", e)
            }
            // The observer is added only after d returns, so onStop and onDestroy can reach it
            // through disposables.
            disposables.a(observer)
        }
    }

    /**
     * Update the visibility of the views
     */
    fun updateViewVisibility(loading: Boolean) {
        // Show or hide the Request All button
        val request = requestAllButton
        if (request != null) {
            // The button needs both permission and loading false; without permission it stays
            // INVISIBLE whatever the state.
            if (canRequestAvailability && !loading) {
                request.visibility = View.VISIBLE
            } else {
                request.visibility = View.INVISIBLE
            }
        }

        // Show or hide the title
        val title = titleLayout
        title?.visibility = if (loading) View.INVISIBLE else View.VISIBLE

        // Update the visibility of the "no items" text
        val noItems = noItemsView
        if (noItems != null) {
            if (loading) {
                noItems.setSummary(
                    if (isInSubAccount) {
                        R.string.descr_empty_availabilities_other
                    } else {
                        R.string.descr_empty_availabilities
                    }
                )

                noItems.visibility = View.VISIBLE
            } else {
                noItems.visibility = View.GONE
            }
        }

        // Show or hide the search view
        if (searchView != null) {
            searchView?.visibility = if (loading) View.INVISIBLE else View.VISIBLE
        }
    }

    override fun onDestroy() {
        if (!disposables.r) disposables.b()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Listeners built with this fragment are detached so the refresh layout and button stop
        // calling into it once the view is gone.
        refreshLayout?.setOnRefreshListener(null)
        requestAllButton?.setOnClickListener(null)
        super.onDestroyView()
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        val adapter = this.adapter
        if (adapter != null) {
            // Every keystroke runs a new ItemFilter with mode 2 over the current adapter; nothing
            // happens before the adapter exists.
            ItemFilter(adapter, 2).filter(newText)

            val request = requestAllButton
            // Visibility changes only when the user may request availability; otherwise the button
            // keeps the INVISIBLE state set in onViewCreated.
            if (canRequestAvailability && request != null) {
                //For change of query and clearing search query.
                if (com.bumptech.glide.c_2.u(newText)) {
                    request.visibility = View.VISIBLE
                } else {
                    request.visibility = View.INVISIBLE
                }
            }
        }

        return true
    }

    /**
     * Returning false lets the SearchView handle submit itself; filtering already happens on each
     * text change.
     */
    override fun onQueryTextSubmit(query: String?): Boolean {
        return false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // The keys must match the ones read in onViewCreated exactly, or the restored values fall
        // back to those taken from the arguments.
        outState.putString("AvailabilitiesFragment.title", title)
        outState.putBoolean("AvailabilitiesFragment.canRequestAvailability", canRequestAvailability)
        outState.putBoolean("AvailabilitiesFragment.isViewOverride", isViewOverride)
        outState.putInt("AvailabilitiesFragment.recipientId", recipientId)
        outState.putInt("AvailabilitiesFragment.subaccountId", subaccountId)
        outState.putInt("AvailabilitiesFragment.subscriberId", subscriberId)
        outState.putBoolean("AvailabilitiesFragment.isInSubAccount", isInSubAccount)
    }

    override fun onStop() {
        disposables.c()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        refreshLayout = view.findViewById(R.id.srl_availabilities)
        refreshLayout?.setOnRefreshListener(
            AvailabilitiesFragmentHandler(this, 0)
        )

        titleLayout = view.findViewById(R.id.rl_title_availabilities)
        requestAllButton = view.findViewById(R.id.tv_availability_request_all_button)

        // Lookup the jump-to button and assign a click listener
        val jump = view.findViewById<TextView>(R.id.tv_jump_to_button)
        jump.setOnClickListener(AvailabilityActionClickListener(this, 0))

        // Lookup the NoItemsView
        noItemsView = view.findViewById(R.id.niv_availabilities)

        // Arguments are applied before saved state, so restored values win, and any key missing
        // from the saved bundle keeps the argument value as its default.
        if (arguments != null) {
            try {
                val summary = AvailabilitiesFragmentArgs.fromBundle(requireArguments()).summary
                applySummary(summary)
            } catch (ignored: IllegalArgumentException) {
            }
        }

        if (savedInstanceState != null) {
            title = savedInstanceState.getString("AvailabilitiesFragment.title", title)
            canRequestAvailability =
                savedInstanceState.getBoolean("AvailabilitiesFragment.canRequestAvailability", canRequestAvailability)
            isViewOverride = savedInstanceState.getBoolean("AvailabilitiesFragment.isViewOverride", isViewOverride)
            recipientId = savedInstanceState.getInt("AvailabilitiesFragment.recipientId", recipientId)
            subaccountId = savedInstanceState.getInt("AvailabilitiesFragment.subaccountId", subaccountId)
            subscriberId = savedInstanceState.getInt("AvailabilitiesFragment.subscriberId", subscriberId)
            isInSubAccount = savedInstanceState.getBoolean("AvailabilitiesFragment.isInSubAccount", isInSubAccount)
        }

        // The adapter is built after restoring state so that it receives the final
        // canRequestAvailability.
        this.adapter = AvailabilitiesAdapter(this, canRequestAvailability)

        recyclerView = view.findViewById(R.id.rv_availabilities)
        // setHasFixedSize tells the RecyclerView that adapter changes don't alter its own size,
        // which saves layout passes.
        recyclerView?.setHasFixedSize(true)

        val ctx = context
        if (ctx != null) {
            layoutManager = LinearLayoutManager(ctx)
            recyclerView?.setLayoutManager(layoutManager)
            recyclerView?.setAdapter(adapter)
            recyclerView?.addItemDecoration(DividerDecoration(ctx))
        }

        // Retrieve the required view-model
        val activity = this.activity as AppCompatActivity?
        if (activity != null) {
            // Setup MenuItems
            activity.addMenuProvider(this, viewLifecycleOwner)

            // Retrieve the main view-model
            viewModel = ViewModelProvider(activity)[AvailabilitiesViewModel::class]
            // Bound to viewLifecycleOwner, this observer is removed when the view is destroyed and
            // added again when the view is recreated.
            viewModel.recipientsLiveData.observe(
                viewLifecycleOwner,
                AvailabilityDataObserver(this, 2))

            // Set the Toolbar title
            val bar = activity.supportActionBar
            // The title shown is the one from the summary or saved state, and it may be null.
            if (bar != null) {
                bar.setDisplayOptions(
                    ActionBar.DISPLAY_SHOW_HOME or ActionBar.DISPLAY_HOME_AS_UP or ActionBar.DISPLAY_SHOW_TITLE
                )
                bar.title = title
            }
        }

        // Load the availability-summaries if none are cached
        if (viewModel.recipientsCache.entries.size() == 0) {
            // Loading is skipped when the activity-scoped cache already holds entries, so
            // returning to the screen does not fetch again.
            loadAvailabilities()
        }

        // Handle Request All button
        val request = requestAllButton
        // Only users allowed to request availability get the button listener; for others it stays
        // invisible and has no click action.
        if (canRequestAvailability) {
            request?.visibility = View.VISIBLE
            request?.setOnClickListener(AvailabilityActionClickListener(this, 1))
        } else {
            request?.visibility = View.INVISIBLE
        }
    }

    /**
     * The SearchView is stored only if the menu item has one; its query listener is this fragment,
     * and clicking it runs AvailabilityActionClickListener code 2.
     */
    override fun onCreateMenu(menu: Menu, inflater: MenuInflater) {
        // Add Main Menu
        inflater.inflate(R.menu.availabilities_menu, menu)

        // Capture the Search item
        searchView = menu.findItem(R.id.menu_search).actionView as SearchView?
        if (searchView != null) {
            // Listen for search queries
            searchView?.setOnQueryTextListener(this)

            // Assign a click listener to the search view
            searchView?.setOnSearchClickListener(AvailabilityActionClickListener(this, 2))
        }
    }
}
