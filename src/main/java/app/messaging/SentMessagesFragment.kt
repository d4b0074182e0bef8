/*
 * Lists sent messages with pull-to-refresh, a filter button in the toolbar and, on tablet layouts,
 * a detail pane beside the list. onViewCreated wires the list and a fragment-scoped
 * MessagingViewModel2, and observes the store's timestamps. On tablets it also registers a back
 * callback that starts enabled but is switched off and on by hideDetail and showDetail. onResume
 * either fetches sent messages or refilters the cached list, and onRefresh always fetches. Both
 * pipelines deliver on the main scheduler and add their subscription to disposables, which onStop
 * clears and onDestroy disposes.
 */
package app.messaging

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentContainerView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.chat.ClickDispatcher
import app.chat.DispatchingObserver
import app.disposables.DisposableSet
import androidx.appcompat.app.AppCompatActivity as HostActivity
import app.callbacks.ActionCallbacks
import app.rx.PeekOperator
import app.operators.MappedOperator
import app.mainthread.MainScheduler
import app.core.UnitResult
import app.async.Call2
import decoration.DividerDecoration as ItemDecoration
import app.alerts.Clock
import com.google.android.material.button.MaterialButton
import com.google.android.material.divider.MaterialDivider
import com.zalsator.meltavan.data.models.SentMessage
import com.zalsator.meltavan.ui.NoItemsView
import com.zalsator.meltavan.ui.availability.BackPressHandler
import androidx.lifecycle.ViewModelProvider
import app.dispatch2.ErrorHandlingFragment
import app.dispatch2.ErrorSnackbars
import functions.DefaultFunctions
import org.me.edispatchesapp.R

class SentMessagesFragment : ErrorHandlingFragment(R.layout.fragment_sent_messages), SwipeRefreshLayout.OnRefreshListener, FilterCallback {
    override fun getScreenName(): String {
        return "SentMessagesFragment"
    }

    @JvmField
    val disposables = DisposableSet(0)
    @JvmField
    var refreshLayout: SwipeRefreshLayout? = null
    @JvmField
    var recyclerView: RecyclerView? = null
    @JvmField
    var emptyView: NoItemsView? = null
    @JvmField
    var adapter: MessageListAdapter? = null
    @JvmField
    var viewModel: MessagingViewModel2? = null
    @JvmField
    var detailContainer: FragmentContainerView? = null
    @JvmField
    var detailDivider: MaterialDivider? = null
    /**
     * Created only on tablet layouts; on phones it stays null and the enable and disable calls are
     * skipped.
     */
    @JvmField
    var backCallback: BackPressHandler? = null
    /**
     * Non-null exactly between showDetail and the next hideDetail.
     */
    @JvmField
    var selectedMessage: SentMessage? = null
    fun hideDetail() {
        val callback = backCallback
        // A disabled OnBackPressedCallback is skipped by the dispatcher, so back presses fall
        // through to other handlers once the pane is hidden.
        callback?.isEnabled = false
        if (detailDivider != null) {
            detailDivider!!.visibility = View.GONE
        }
        selectedMessage = null
        if (detailContainer != null) {
            // The pane fades out and slides down by its own height over 300 ms. It becomes GONE
            // only at the end, and only if the fragment is still active, because the view may have
            // been torn down by then.
            detailContainer!!.animate()
                    .alpha(0f)
                    .translationY(detailContainer!!.height.toFloat())
                    .setDuration(300)
                    .withEndAction { if (isFragmentActive()) detailContainer!!.visibility = View.GONE }
        }
        updateToolbar()
    }

    fun showDetail(sentMessage: SentMessage) {
        val callback = backCallback
        callback?.isEnabled = true
        if (detailDivider != null) {
            detailDivider!!.visibility = View.VISIBLE
        }
        selectedMessage = sentMessage
        // Without the detail container, only the callback, divider and selection change and no
        // child fragment is added.
        if (detailContainer != null) {
            val transaction = childFragmentManager.beginTransaction()
            val fragment: MessageDetailFragment
            // Priority blasts get their own detail fragment; any other sent message uses the text
            // detail fragment.
            if (sentMessage.isPriorityBlast) {
                fragment = PriorityBlastDetailsFragment()
                fragment.sentMessage = sentMessage
            } else {
                fragment = PriorityTextFragment()
                fragment.sentMessage = sentMessage
            }
            // replace removes whichever detail fragment was shown before; commit applies the
            // transaction asynchronously.
            transaction.replace(R.id.fcv_sent_messages, fragment, null)
            transaction.commit()
            detailContainer!!.alpha = 0f
            // Starts transparent and shifted down by the container height. Example: a 600 px tall
            // pane begins 600 px low and slides to 0 while fading in over 300 ms.
            detailContainer!!.translationY = detailContainer!!.height.toFloat()
            detailContainer!!.visibility = View.VISIBLE
            detailContainer!!.animate()
                    .alpha(1f)
                    .translationY(0f)
                    .setDuration(300)
                    .start()
        }
    }

    fun updateToolbar() {
        val activity = (activity as HostActivity?)
        if (isFragmentActive() && activity != null) {
            val toolbar = activity.supportActionBar
            if (toolbar != null) {
                val actionBar = toolbar.customView
                if (actionBar != null) {
                    // viewModel is dereferenced with !!, so this must not run before onViewCreated
                    // has set it.
                    val filter = (viewModel!!.store.settings as MessageFilter?)
                    val hasFilters = (filter?.hasFilters() ?: false)
                    val titleView: TextView = actionBar.findViewById<Button>(R.id.bt_toolbar_messages_title)
                    titleView.setText(if (hasFilters) R.string.title_sent_filtered else R.string.title_sent)
                    val filterButton = actionBar.findViewById<MaterialButton>(R.id.bt_ab_filter)
                    filterButton.setOnClickListener(ClickDispatcher(this, 11))
                    filterButton.setIconResource(if (hasFilters) R.drawable.ic_filtering else R.drawable.ic_search)
                    filterButton.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onFilterSelected(filter: MessageFilter) {
        val model = viewModel
        if (model != null && isFragmentActive()) {
            model.store.settings = filter
            // The filter is stored before updateFilteredMessages so the recomputed list uses it.
            // The toolbar icon and title below follow the same rule as updateToolbar but leave its
            // click listener as is.
            model.store.updateFilteredMessages()
            val hasFilters = filter.hasFilters()
            val activity = (activity as HostActivity?)
            if (activity != null) {
                val toolbar = activity.supportActionBar
                if (toolbar != null) {
                    val actionBar = toolbar.customView
                    if (actionBar != null) {
                        actionBar.findViewById<MaterialButton>(R.id.bt_ab_filter).setIconResource(if (hasFilters) R.drawable.ic_filtering else R.drawable.ic_search)
                        actionBar.findViewById<Button>(R.id.bt_toolbar_messages_title).setText(if (hasFilters) R.string.title_sent_filtered else R.string.title_sent)
                    }
                }
            }
        }
    }

    override fun showNoNetworkError(message: String) {
        super.showNoNetworkError(message)
        emptyView?.setSummary(R.string.descr_no_sent_message_network)
    }

    override fun onDestroy() {
        if (!disposables.disposed) {
            disposables.dispose()
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Detaching the listener drops the layout's reference to this fragment once the view is
        // gone.
        refreshLayout?.setOnRefreshListener(null)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = MessageListAdapter(1)
        // NO_POSITION marks that no row is selected when the list first appears.
        adapter?.selectedPosition = RecyclerView.NO_POSITION
        adapter?.fragment = this
        recyclerView = view.findViewById(R.id.rv_sent_messages)
        detailContainer = view.findViewById(R.id.fcv_sent_messages)
        detailDivider = view.findViewById(R.id.md_fcv_sent_messages)
        val context = context
        // Without a context the list, refresh layout and viewModel stay unset, and later !! reads
        // of them would throw.
        if (context != null) {
            recyclerView!!.addItemDecoration(ItemDecoration(context))
            recyclerView!!.setAdapter(adapter)
            refreshLayout = view.findViewById(R.id.srl_messages)
            refreshLayout!!.setOnRefreshListener(this)
            emptyView = view.findViewById(R.id.niv_sent_messages)
            val provider = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)
            viewModel = provider[MessagingViewModel2::class.java]
            val resources = context.resources
            val updateObserver = DispatchingObserver(this, 18)
            viewModel!!.store.timestamps.observe(viewLifecycleOwner, updateObserver)
            // Only tablet layouts get the back callback.
            if (resources.getBoolean(R.bool.isTabletLayout)) {
                backCallback = BackPressHandler(this, 4)
                requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback!!)
            }
        }
    }

    override fun onRefresh() {
        if (isFragmentActive()) {
            // The fetch is delivered on the main scheduler, passed through a peek stage and a
            // mapping stage, then observed on the main scheduler again. The subscription is kept
            // in disposables so onStop cancels it.
            val observed = viewModel!!.store.sentMessagesObservable.observeOn(MainScheduler.get())
            val withSubscribe = PeekOperator(observed, SentMessagesHandler(this, 3),
                    DefaultFunctions.emptyConsumer, DefaultFunctions.emptyAction)
            val completable = MappedOperator(1, withSubscribe, SentMessagesHandler(this, 4))
                    .observeOn(MainScheduler.get())
            val callbacks = ActionCallbacks(0, SentMessagesHandler(this, 1), SentMessagesHandler(this, 0))
            completable.subscribe(callbacks)
            disposables.add(callbacks)
        }
    }

    override fun onResume() {
        super.onResume()
        updateToolbar()
        val store = viewModel!!.store
        // Fetch when there is no cached list or when last exceeds 30. Example: if Clock.now() is
        // 1000 and delayMillis is 980, last is 20, so the cached list is only refiltered.
        val last = Clock.now() - store.delayMillis
        val observable =
                if (store.messages.isNullOrEmpty() || last > 30)
                    store.sentMessagesObservable
                else {
                    store.updateFilteredMessages()
                    // A single ready value lets the cached path run through the same downstream
                    // chain as a real fetch.
                    Call2.just(UnitResult.instance)
                }
        val observed = observable.observeOn(MainScheduler.get())
        val withSubscribe = PeekOperator(observed, SentMessagesHandler(this, 5),
                DefaultFunctions.emptyConsumer, DefaultFunctions.emptyAction)
        val completable = MappedOperator(1, withSubscribe, SentMessagesHandler(this, 4))
                .observeOn(MainScheduler.get())
        // Unlike onRefresh, errors here go to the shared snackbar error consumer.
        val callbacks = ActionCallbacks(0, SentMessagesHandler(this, 2), ErrorSnackbars.errorConsumer)
        completable.subscribe(callbacks)
        disposables.add(callbacks)
    }

    override fun onStop() {
        // Cancels any fetch still running from onResume or onRefresh when the screen stops.
        disposables.clear()
        super.onStop()
    }
}
