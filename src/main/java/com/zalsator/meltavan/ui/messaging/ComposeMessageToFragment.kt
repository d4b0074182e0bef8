/*
 * A screen for picking message recipients and groups from two checklists, with a search box that
 * filters both lists and continue, cancel and reset buttons. onViewCreated wires the views and
 * creates a fragment-scoped filter view model and an activity-scoped shared view model, and it
 * observes the filter model's selection. onStart reads the shared model's selected ids: when there
 * are none, it requests the recipient list and the group lists through repository.authApi;
 * otherwise it pushes a new ComposeSelection built from those ids into the filter model.
 * Subscriptions go into disposables, and the status bar colour is set from colorBackground while
 * the view exists and from colorToolbar when it goes.
 */
package com.zalsator.meltavan.ui.messaging

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.dispatch2.ErrorHandlingFragment
import app.dispatch2.ErrorSnackbars
import app.chat.ListFilter as AdapterFilter
import app.chat.DispatchingObserver as FragmentObserver
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.LinearProgressIndicator
import id.b_2
import app.messaging.ChecklistAdapter
import app.messaging.ComposeClickListener
import app.messaging.ComposeSelection
import app.messaging.ComposeViewCallback
import app.messaging.RecipientFilterViewModel as MessagingToFilterViewModel
import app.messaging.SelectionCombiner as RecipientListsHandler
import app.messaging.RecipientIdViewModel as SharedViewModel
import org.me.edispatchesapp.R
import api.ResponseMapper

class ComposeMessageToFragment() :
    ErrorHandlingFragment(R.layout.fragment_compose_message_to),
    SearchView.OnQueryTextListener {
    @JvmField
    var searchProgressIndicator: LinearProgressIndicator? = null
    @JvmField
    var groupsHeader: RelativeLayout? = null
    @JvmField
    var recipientsHeader: RelativeLayout? = null
    @JvmField
    var groupsSelectAllButton: MaterialButton? = null
    @JvmField
    var recipientsSelectAllButton: MaterialButton? = null
    @JvmField
    var filterApplyButton: MaterialButton? = null
    @JvmField
    var filterResetButton: MaterialButton? = null

    /**
     * Created once per fragment instance, not per view, so it spans stop and start cycles; onStop
     * calls c() on it, and onDestroy calls b() only while r is false.
     */
    val disposables: ed.a_2 = ed.a_2(0)

    @JvmField
    var messagingViewModel: MessagingToFilterViewModel? = null
    /**
     * Activity-scoped, so other fragments in the same activity share its selected ids.
     */
    @JvmField
    var sharedViewModel: SharedViewModel? = null
    @JvmField
    var recipientsAdapter: ChecklistAdapter? = null
    @JvmField
    var groupsAdapter: ChecklistAdapter? = null

    @JvmField
    var recipientsRecycler: RecyclerView? = null
    @JvmField
    var groupsRecycler: RecyclerView? = null
    @JvmField
    var searchView: SearchView? = null

    override fun getScreenName(): String {
        return "MessagingToFragment"
    }

    override fun onDestroy() {
        if (!disposables.r) {
            disposables.b()
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        filterApplyButton?.setOnClickListener(null)
        // The right-hand side, including activity!!, is evaluated only when activity and its
        // window are both non-null.
        activity?.window?.statusBarColor =
            com.bumptech.glide.d_2.g(R.attr.colorToolbar, activity!!, 0)
        super.onDestroyView()
    }

    /**
     * Returning false leaves submission to SearchView's default handling; filtering happens on
     * each text change instead.
     */
    override fun onQueryTextSubmit(query: String?): Boolean {
        return false
    }

    /**
     * Both adapters are filtered (AdapterFilter index 4 for recipients, 3 for groups), and the !!
     * buttons throw if the text changes before onViewCreated assigns them.
     */
    override fun onQueryTextChange(newText: String?): Boolean {
        recipientsAdapter?.run {
            AdapterFilter(this, 4).filter(newText)
        }
        groupsAdapter?.run {
            AdapterFilter(this, 3).filter(newText)
        }
        val textFilter = com.bumptech.glide.c_2.u(newText)
        if (textFilter) {
            recipientsSelectAllButton!!.visibility = View.VISIBLE
            groupsSelectAllButton!!.visibility = View.VISIBLE
        } else {
            recipientsSelectAllButton!!.visibility = View.INVISIBLE
            groupsSelectAllButton!!.visibility = View.INVISIBLE
        }
        messagingViewModel?.run {
            searchText = newText
            // Reset is enabled when c_2.u(newText) is false or a selection already exists, so it
            // stays enabled while anything is selected.
            filterResetButton!!.isEnabled =
                !com.bumptech.glide.c_2.u(newText) || hasAnySelection()
        }
        return true
    }

    override fun onStart() {
        super.onStart()
        // The !! throws if onViewCreated ran without an activity, because sharedViewModel is then
        // never assigned.
        val selection = sharedViewModel!!.selectedIdsLive.d() as ComposeSelection?
        if (selection == null) {
            // No selection passed in yet: load recipients and groups together.
            val viewModel = messagingViewModel!!
            val repository = viewModel.repository
            val recipients = repository.authApi.getMessagingRecipientList()
            val ioScheduler = ud.e_2.c
            val mappedRecipients = od.c_2(recipients, ResponseMapper(15), 1).g(ioScheduler)
            val groups = repository.authApi.getMessageGroups()
            val zipped = dd.o_2.h(
                mappedRecipients,
                od.c_2(groups, ResponseMapper(9), 1).g(ioScheduler),
                RecipientListsHandler(viewModel)
            )
            val listsHandler = RecipientListsHandler(viewModel)
            // Loading is built from the zipped recipient lists (ResponseMapper 15) and group lists
            // (ResponseMapper 9), with ComposeViewCallback index 0 passed to kd.j.
            val loadLists = kd.a_2(4, zipped, listsHandler).f(ioScheduler).f(ioScheduler).c(cd.b_2.a())
            val loadCompletable = kd.j(loadLists, ComposeViewCallback(this, 0), b_2.d, b_2.c)
            val finishCallback = ComposeViewCallback(this, 1)
            val errorCallback = ComposeViewCallback(this, 2)
            // Errors go to ComposeViewCallback index 2 and ErrorSnackbars.errorConsumer, while
            // index 1 is passed as the finish callback to ConsumerObserver.
            val observer = jd.c_2(0, errorCallback, ErrorSnackbars.errorConsumer)
            try {
                // A NullPointerException is rethrown unchanged; any other Throwable is passed to
                // r6.n_2.f, and its result is thrown.
                loadCompletable.d(consumer.ConsumerObserver(observer, finishCallback, 0))
            } catch (ex: NullPointerException) {
                throw ex
            } catch (ex: Throwable) {
                throw r6.n_2.f(ex, ex, "Actually not, but can't pass out an exception otherwise...", ex)
            }
            // Added so that the c() call in onStop covers this load too; onStart issues a new
            // request each time it runs with no selection.
            disposables.a(observer)
            return
        }
        // A new ComposeSelection built from the shared one is passed to selection.i.
        messagingViewModel!!.selection.i(ComposeSelection(selection))
    }

    override fun onStop() {
        disposables.c()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.window?.statusBarColor =
            com.bumptech.glide.d_2.g(R.attr.colorBackground, activity!!, 0)

        groupsAdapter = ChecklistAdapter(ComposeViewCallback(this, 3))
        groupsRecycler = view.findViewById(R.id.rv_groups)
        groupsRecycler?.run {
            adapter = groupsAdapter
            // Allow parent scroll view to scroll the lists.
            isNestedScrollingEnabled = false
        }
        groupsHeader = view.findViewById(R.id.rl_groups_header)

        recipientsAdapter =
            ChecklistAdapter(ComposeViewCallback(this, 4), 0.toByte())
        recipientsRecycler = view.findViewById(R.id.rv_recipients)
        recipientsRecycler?.run {
            adapter = recipientsAdapter
            // Allow parent scroll view to scroll the lists.
            isNestedScrollingEnabled = false
        }
        recipientsHeader = view.findViewById(R.id.rl_recipients_header)

        searchView = view.findViewById(R.id.sv_messaging_to)
        searchView!!.setOnQueryTextListener(this)
        searchProgressIndicator = view.findViewById(R.id.lpi_to_search)
        groupsSelectAllButton = view.findViewById(R.id.bt_groups_select_all)
        recipientsSelectAllButton = view.findViewById(R.id.bt_recipients_select_all)
        filterApplyButton = view.findViewById(R.id.mb_filter_apply)
        // Continue starts disabled, and its click goes to ComposeClickListener index 3; cancel and
        // reset use indexes 4 and 5.
        filterApplyButton?.run {
            setText(R.string.action_continue)
            isEnabled = false
            setOnClickListener(ComposeClickListener(this@ComposeMessageToFragment, 3))
        }
        view.findViewById<MaterialButton>(R.id.mb_filter_cancel).setOnClickListener(
            ComposeClickListener(this, 4)
        )
        filterResetButton = view.findViewById(R.id.mb_filter_reset)
        filterResetButton?.setOnClickListener(
            ComposeClickListener(this, 5)
        )

        // Both view models are created only when the fragment has an activity; otherwise they stay
        // null, and onStart's !! throws.
        activity?.also { activity ->
            messagingViewModel = ViewModelProvider(this)[MessagingToFilterViewModel::class.java]
            sharedViewModel = ViewModelProvider(activity)[SharedViewModel::class.java]
            // Bound to viewLifecycleOwner, so FragmentObserver index 14 stops receiving updates
            // once the view is destroyed.
            messagingViewModel?.selection?.e(
                viewLifecycleOwner,
                FragmentObserver(this, 14)
            )
        }
    }
}
