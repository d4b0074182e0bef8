/*
 * Shows the user's chat rooms together with recent priority messages, and keeps both lists in step
 * with the chat backend and the local Room cache. onViewCreated wires the lists and buttons and
 * subscribes to three LiveData sources. onResume and onRefresh then start Rx chains that run
 * initChat on the io scheduler and join a further sync step before returning to the main thread.
 * Every chain's observer goes into the inherited disposables, which onStop clears and onDestroy
 * disposes. refreshCount lets overlapping loads share the one swipe spinner, and handleError
 * retries a failed chat login once before syncing again.
 */
package com.zalsator.meltavan.ui.chat

import android.app.Application
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.map
import androidx.recyclerview.widget.RecyclerView
import androidx.room.RoomDatabase
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import api.ApiRepository
import api.PushTokenRegistrar
import app.auth.AuthStore
import app.auth.PriorityLiveData
import app.dispatch2.BackgroundSyncOnSubscribe
import app.dispatch2.MainViewModel
import base.OnCompleteAction
import app.cache.schema.CacheQueryFunction
import app.cache.schema.DetectorFtsDao
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.divider.MaterialDivider
import com.zalsator.meltavan.clients.matrix.ChatReauthenticationException
import com.zalsator.meltavan.ui.NoItemsView
import app.db.queries.DatabaseQuery
import app.callbacks.ActionCallbacks
import app.completables.DeferredOperator
import app.mainthread.MainScheduler
import app.operators.MappedOperator
import app.rx.Schedulers
import java.util.concurrent.atomic.AtomicInteger
import app.messaging.AbstractPriorityMessageFragment
import app.messaging.MessageListAdapter
import app.messaging.MessageRepositoryViewModel
import app.messaging.SentMessageViewModel
import org.me.edispatchesapp.R
import app.chat.ChatAdapter
import app.chat.ChatRoomsViewModel
import app.chat.MessagesStartCallbacks
import app.chat.MessagesStartClickListener
import app.chat.MessagesStartObserver
import decoration.DividerDecoration as ItemDecoration

class MessagesStartFragment :
    AbstractPriorityMessageFragment(R.layout.fragment_messages_start) {
    lateinit var noRoomDivider: MaterialDivider
    lateinit var roomsRecycler: RecyclerView
    lateinit var roomsAdapter: ChatAdapter
    lateinit var roomsEmptyView: NoItemsView
    var refreshLayout: SwipeRefreshLayout? = null
    lateinit var newMessageButton: MaterialButton
    lateinit var historyCard: MaterialCardView
    /**
     * Scoped to this fragment and created in onViewCreated.
     */
    var startViewModel: ChatRoomsViewModel? = null
    /**
     * Scoped to the activity and shared; the !! uses in the Rx chains throw if onViewCreated never
     * set it.
     */
    var roomsViewModel: MainViewModel? = null

    // Number of running refreshes; the spinner stops once it drops to zero
    val refreshCount = AtomicInteger()

    // Re-authentication is only attempted once
    @JvmField
    var reauthAllowed = true

    override fun getScreenName(): String = "MessagesStartFragment"

    /**
     * The empty-state text changes only while isFragmentActive holds.
     */
    override fun reportError(message: String, error: Throwable) {
        super.reportError(message, error)
        if (isFragmentActive()) roomsEmptyView.setSummary(R.string.descr_no_rooms_error)
    }

    override fun updateTitle() {
        val activity: AppCompatActivity? = activity as AppCompatActivity?
        if (activity == null || !isFragmentActive()) return
        activity.getSupportActionBar()?.setTitle(R.string.title_messages)
    }

    /**
     * Works as the begin half of a pair with refreshUi: each call raises refreshCount and shows
     * the spinner.
     */
    override fun onMessageLoaded() {
        refreshCount.incrementAndGet()
        refreshLayout?.isRefreshing = true
    }

    override fun refreshUi() {
        // Example: with two loads running (count 2), the first call leaves 1 and the spinner
        // stays. The second reaches 0 and hides it, provided the fragment is still active.
        if (refreshCount.decrementAndGet() <= 0 && isFragmentActive()) refreshLayout?.isRefreshing =
            false
    }

    /**
     * Any error other than ChatReauthenticationException is reported, and so is one that arrives
     * after the single retry. A reauth error while detached matches neither branch and is dropped
     * silently.
     */
    fun handleError(title: String, error: Throwable) {
        when {
            error !is ChatReauthenticationException || !reauthAllowed -> reportError(title, error)
            context != null -> {
                // Cleared before the retry starts, so a failure from the retry itself is reported
                // instead of retried again.
                reauthAllowed = false
                val context = context!!

                val repo = ApiRepository(context)
                // The steps run in order. The signinId secure value goes to PushTokenRegistrar on
                // the io scheduler, then initChat runs, then the repository syncs with the
                // application context.
                val registered = MappedOperator(4, AuthStore.getSecureValue(context, "signinId"),
                    PushTokenRegistrar(repo, context, 0)).subscribeOn(Schedulers.io)
                val synced = MappedOperator(0, registered, roomsViewModel!!.initChat(context)
                    .doOnComplete(MessagesStartCallbacks(this@MessagesStartFragment, 2)))
                val refreshed = MappedOperator(0, synced, startViewModel!!.let { vm ->
                    vm.repository.sync(vm.getApplication<Application>().applicationContext)
                })
                // Keeping the observer in disposables lets onStop cancel the retry.
                val observer = ActionCallbacks(2, OnCompleteAction.instance,
                    MessagesStartCallbacks(this@MessagesStartFragment, 1))
                refreshed.observeOn(MainScheduler.get()).subscribe(observer)
                disposables.add(observer)
            }
        }
    }

    override fun onDestroy() {
        if (!disposables.isDisposed) disposables.dispose()
        // The isInitialized check avoids a throw when the view was never created. The adapter's
        // own subscriptions are disposed along with the fragment's.
        if (::roomsAdapter.isInitialized && !roomsAdapter.subscriptions.isDisposed) roomsAdapter.subscriptions.dispose()
        // The refresh listener is cleared here, when the fragment is destroyed, rather than when
        // its view goes.
        refreshLayout?.setOnRefreshListener(null)
        super.onDestroy()
    }

    /**
     * Called by the swipe layout, which has this fragment as its listener. requireContext throws
     * if the fragment is detached.
     */
    override fun onRefresh() {
        super.onRefresh()
        val synced = roomsViewModel!!
            .initChat(requireContext())
            .subscribeOn(Schedulers.io)
            .observeOn(MainScheduler.get())
            .doOnSubscribe(MessagesStartCallbacks(this, 5))
        // The sync uses the application context, not this fragment's.
        val refreshed = MappedOperator(0, synced, startViewModel!!.let { vm ->
            vm.repository.sync(vm.getApplication<Application>().applicationContext)
        })
        val observer = ActionCallbacks(2, OnCompleteAction.instance, MessagesStartCallbacks(this, 6))
        refreshed.observeOn(MainScheduler.get())
            .doFinally(MessagesStartCallbacks(this, 3))
            .subscribe(observer)
        disposables.add(observer)
    }

    override fun onResume() {
        super.onResume()
        // When the fragment is not active nothing runs, and the title is not updated either.
        if (!isFragmentActive()) return

        val synced = roomsViewModel!!.initChat(requireContext())
            .subscribeOn(Schedulers.io)
            .observeOn(MainScheduler.get())
            .doOnSubscribe(MessagesStartCallbacks(this, 0))
        // The background sync is wrapped in DeferredOperator, runs on the io scheduler, and is
        // joined to the initChat chain.
        val matrixSync = DeferredOperator(BackgroundSyncOnSubscribe(roomsViewModel!!, requireContext(), 0), 0)
            .subscribeOn(Schedulers.io)
        val observer = ActionCallbacks(2, OnCompleteAction.instance, MessagesStartCallbacks(this, 4))
        MappedOperator(0, synced, matrixSync).observeOn(MainScheduler.get())
            .doFinally(MessagesStartCallbacks(this, 3))
            .subscribe(observer)
        disposables.add(observer)

        updateTitle()
    }

    override fun onStop() {
        // clear rather than dispose, so both containers accept new work on the next onResume.
        disposables.clear()
        if (::roomsAdapter.isInitialized) roomsAdapter.subscriptions.clear()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        roomsRecycler = view.findViewById<RecyclerView>(R.id.rv_rooms).apply {
            isNestedScrollingEnabled = false
            // roomsAdapter is assigned inside this block, which is why onDestroy and onStop guard
            // it with isInitialized.
            roomsAdapter = ChatAdapter(MessagesStartCallbacks(this@MessagesStartFragment, 7))
            addItemDecoration(ItemDecoration(requireContext()))
            setAdapter(roomsAdapter)
        }

        roomsEmptyView = view.findViewById(R.id.niv_room_list)

        refreshLayout = view.findViewById<SwipeRefreshLayout>(R.id.srl_messages_start).apply {
            setOnRefreshListener(this@MessagesStartFragment)
        }

        newMessageButton = view.findViewById<MaterialButton>(R.id.mb_new_pmessage).apply {
            setOnClickListener(MessagesStartClickListener(this@MessagesStartFragment, 0))
        }

        historyCard = view.findViewById<MaterialCardView>(R.id.mcv_pmessage_history).apply {
            setOnClickListener(MessagesStartClickListener(this@MessagesStartFragment, 1))
        }

        // helper, recipientList, emptyView and store are inherited from
        // AbstractPriorityMessageFragment and set here.
        helper = MessageListAdapter(0).apply {
            fragment = this@MessagesStartFragment
        }
        recipientList = view.findViewById<RecyclerView>(R.id.rv_pmessages).apply {
            addItemDecoration(ItemDecoration(requireContext()))
            setAdapter(helper)
        }

        emptyView = view.findViewById(R.id.niv_recent_messages)

        noRoomDivider = view.findViewById(R.id.md_no_room)

        (activity as AppCompatActivity?)?.let { activity ->
            roomsViewModel = ViewModelProvider(activity)[MainViewModel::class]
            // Scoped to this fragment, unlike roomsViewModel, so it is recreated along with the
            // fragment.
            startViewModel =
                ViewModelProvider(this@MessagesStartFragment)[ChatRoomsViewModel::class].apply {
                    roomsState.observe(viewLifecycleOwner, MessagesStartObserver(this@MessagesStartFragment, 1))
                }

            store = ViewModelProvider(this@MessagesStartFragment)[MessageRepositoryViewModel::class]
            // The casts throw ClassCastException if the DAO is not a DetectorFtsDao or its
            // database is not a RoomDatabase. Room's invalidation tracker re-runs the query,
            // outside a transaction, whenever the priority_messages table changes.
            // DatabaseQuery(2) then maps each result before the observer receives it.
            val messages = ((store.repository.messageDao as DetectorFtsDao).database as RoomDatabase)
                .invalidationTracker
                .createLiveData(arrayOf("priority_messages"), false, q2.a_2.viewing(CacheQueryFunction(15)))
                .map(DatabaseQuery(2))
            messages.observe(viewLifecycleOwner, MessagesStartObserver(this@MessagesStartFragment, 2))

            ViewModelProvider(this@MessagesStartFragment)[SentMessageViewModel::class].let { vm ->
                val liveData = PriorityLiveData(vm.repository.preferences as SharedPreferences)
                liveData.observe(viewLifecycleOwner, MessagesStartObserver(this@MessagesStartFragment, 0))
            }
        }
    }
}
