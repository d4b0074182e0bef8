/*
 * Shows the inbox list with pull-to-refresh, an empty-state view and a filter button in the
 * activity's custom toolbar. onViewCreated builds the adapter, list and refresh layout. It also
 * gets a fragment-scoped MessageRepositoryViewModel and observes a transformation of its
 * repository settings LiveData for the view's lifetime. When a filter is picked, it is written to
 * the repository and the toolbar title and icon are rebuilt to show whether any filter applies.
 * onMessageLoaded turns the refresh spinner on and refreshUi turns it off.
 */
package app.messaging

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.cache.schema.CacheQueryFunction
import app.chat.ClickDispatcher
import app.chat.DispatchingObserver
import androidx.appcompat.app.AppCompatActivity as HostActivity
import decoration.DividerDecoration as ItemDecoration
import com.google.android.material.button.MaterialButton
import org.me.edispatchesapp.R

class MessagesFragment : AbstractPriorityMessageFragment(R.layout.fragment_messages), FilterCallback {
    override fun updateTitle() {
        val activity = (activity as HostActivity?)
        if (isFragmentActive() && activity != null) {
            val toolbar = activity.supportActionBar
            if (toolbar != null) {
                val actionBar = toolbar.customView
                if (actionBar != null) {
                    // A null setting or a filter without criteria gives hasFilters false, which
                    // picks the plain inbox title and the search icon; otherwise the filtered
                    // title and filtering icon are used.
                    val filter = (store!!.repository.settings as MessageFilter?)
                    val hasFilters = (filter?.hasFilters() ?: false)
                    actionBar.findViewById<Button>(R.id.bt_toolbar_messages_title).setText(if (hasFilters) R.string.title_inbox_filtered else R.string.title_inbox)
                    val filterButton = actionBar.findViewById<MaterialButton>(R.id.bt_ab_filter)
                    filterButton.setIconResource(if (hasFilters) R.drawable.ic_filtering else R.drawable.ic_search)
                    // The click listener is attached again on every title update, along with
                    // making the button visible.
                    filterButton.setOnClickListener(ClickDispatcher(this, 10))
                    filterButton.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun getScreenName(): String {
        return "MessagesFragment"
    }

    override fun onMessageLoaded() {
        // The spinner turned on here stays on until refreshUi runs while the fragment is active.
        refreshLayout?.isRefreshing = true
    }

    override fun refreshUi() {
        if (isFragmentActive()) {
            refreshLayout?.isRefreshing = false
        }
    }

    override fun onFilterSelected(filter: MessageFilter) {
        val store = store
        if (store != null && isFragmentActive()) {
            val repository = store.repository
            // The field and the LiveData are both set: updateTitle reads the field, while the
            // LiveData drives the chain observed in onViewCreated.
            repository.settings = filter
            // LiveData value assignment must happen on the main thread, which holds for this UI
            // callback.
            repository.settingsLiveData.value = filter
            updateTitle()
        }
    }

    override fun showNoNetworkError(message: String) {
        super.showNoNetworkError(message)
        emptyView?.setSummary(R.string.descr_no_message_network)
    }

    override fun onResume() {
        super.onResume()
        if (isFragmentActive()) {
            // Rebuilt on every resume so the toolbar reflects the current filter after returning
            // to this screen.
            updateTitle()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = context
        if (context != null) {
            val messageAdapter = MessageListAdapter(0)
            helper = messageAdapter
            messageAdapter.fragment = this
            val list = view.findViewById<RecyclerView>(R.id.rv_messages)
            recipientList = list
            list.addItemDecoration(ItemDecoration(context))
            list.adapter = messageAdapter
            val refresh = view.findViewById<SwipeRefreshLayout>(R.id.srl_messages)
            refreshLayout = refresh
            refresh.setOnRefreshListener(this)
            emptyView = view.findViewById(R.id.niv_messages)
            // Scoped to this fragment's own ViewModelStore, so the repository lives as long as
            // this fragment, not the activity.
            val model = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)[MessageRepositoryViewModel::class.java]
            store = model
            val repository = model.repository
            // The settings LiveData feeds a transformation chain whose output is observed with the
            // view lifecycle; each filter set in onFilterSelected passes through it.
            androidx.lifecycle.f1_2.a(
                    androidx.lifecycle.f1_2.b(repository.settingsLiveData, androidx.lifecycle.d1_2(repository, 15)),
                    CacheQueryFunction(28))
                    .observe(viewLifecycleOwner, DispatchingObserver(this, 16))
        }
    }
}
