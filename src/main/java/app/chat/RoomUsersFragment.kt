/*
 * Lists a chat room's members with pull-to-refresh and a search box that filters the list.
 * onViewCreated reads the room id, wires the refresh layout, menu and adapter, gets an
 * activity-scoped SyncViewModel and watches the chat_rooms table. loadMembers fetches members off
 * the main thread, maps them twice, and hands the resulting user ids to a RoomListCallback while
 * driving the refresh spinner. It runs on every resume and every pull; subscriptions live in this
 * fragment's and the adapter's disposable sets, which are cleared in onStop and disposed in
 * onDestroy.
 */
package app.chat

import android.os.Bundle
import com.zalsator.meltavan.data.models.ChatRoom
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.view.MenuProvider
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import api.ResponseMapper2
import app.cache.schema.ChatQuery
import app.diagnostics.SupportDiagnostics
import app.dispatch2.ErrorHandlingFragment
import app.disposables.DisposableSet
import app.mainthread.MainScheduler
import app.meltavan.net.MatrixApi
import app.operators.MappedOperator
import app.rx.Schedulers
import com.zalsator.meltavan.data.database.CacheDatabase
import org.me.edispatchesapp.R

class RoomUsersFragment : ErrorHandlingFragment(
    R.layout.fragment_room_users
), MenuProvider, SearchView.OnQueryTextListener {

    override fun getScreenName(): String = "RoomUsersFragment"

    @JvmField
    val disposables = DisposableSet(0)
    /**
     * Assigned in onViewCreated only when the activity is an AppCompatActivity; loadMembers reads
     * it, so it must be set before onResume.
     */
    lateinit var viewModel: SyncViewModel
    @JvmField
    var adapter: ChatUserAdapter? = null
    @JvmField
    var refreshLayout: SwipeRefreshLayout? = null
    var roomId: String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // roomId is read here rather than in onCreate, so it is null until the view exists.
        arguments?.let {
            roomId = it.getString("RoomUsersFragment.roomId")
        }
        refreshLayout = view.findViewById<SwipeRefreshLayout>(R.id.srl_room_users).apply {
            setOnRefreshListener { loadMembers() }
        }

        (activity as AppCompatActivity?)?.let { activity ->
            activity.addMenuProvider(this@RoomUsersFragment, viewLifecycleOwner)
            // setDisplayOptions with one argument replaces all earlier display flags, leaving
            // home, up and title shown.
            activity.supportActionBar?.apply {
                setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME or ActionBar.DISPLAY_HOME_AS_UP or ActionBar.DISPLAY_SHOW_TITLE)
            }

            // A new adapter is made for each view; onStop and onDestroy also handle its own
            // disposables.
            val userAdapter = ChatUserAdapter()
            adapter = userAdapter
            view.findViewById<RecyclerView>(R.id.rv_room_users).let {
                it.adapter = userAdapter
            }

            // Scoped to the activity, so the instance outlives this fragment, and the factory's
            // roomId is used only when that store has no SyncViewModel yet.
            viewModel = ViewModelFactory(activity.application, roomId, 0).let {
                ViewModelProvider(activity.viewModelStore, it, activity.defaultViewModelCreationExtras)[SyncViewModel::class.java]
            }

            val chatRepository = viewModel.chatRepository
            // Re-runs the ChatQuery built from the repository's userId whenever chat_rooms
            // changes; false means the query is not run inside a transaction.
            CacheDatabase.getDatabase(activity).invalidationTracker
                .createLiveData(arrayOf("chat_rooms"), false, q2.a_2.viewing(ChatQuery(chatRepository.userId, 0)))
                .observe(viewLifecycleOwner) { setRoom(it as ChatRoom?) }
        }
    }

    private fun setRoomUser(userIds: List<String>) {
        RoomListCallback(this, 3).accept(userIds)
    }

    /**
     * A non-null room stops the refresh spinner; a null one leaves it as it is.
     */
    private fun setRoom(room: ChatRoom?) {
        if (room != null) {
            refreshLayout?.isRefreshing = false
        }
    }

    fun loadMembers() {
        // Does nothing while detached.
        if (context != null) {
            val syncRepository = viewModel.syncRepository
            val chatService = syncRepository.chatService
            // The members request for the repository's id is mapped by ResponseMapper2(29) and
            // subscribed on IO.
            val members = MappedOperator((chatService.primary as MatrixApi).getRoomMembers(syncRepository.id), ResponseMapper2(29), 1)
                .subscribeOn(Schedulers.IO)
            // The second mapping uses the repository before results move to the main thread. The
            // success cast needs a List<String>; errors are only logged, and doFinally stops the
            // spinner either way.
            MappedOperator(members, io.sentry.android.core.internal.gestures.c_2(syncRepository, 22), 1)
                .observeOn(MainScheduler.mainThread())
                .doOnSubscribe { refreshLayout?.isRefreshing = true }
                .doFinally { refreshLayout?.isRefreshing = false }
                .subscribe({ @Suppress("UNCHECKED_CAST") setRoomUser(it as List<String>) }) { error -> SupportDiagnostics.logThrowable(error as Throwable) }
                .let { disposables.add(reactive.TaskScheduler.wrap(it)) }
        }
    }

    override fun onMenuItemSelected(item: MenuItem): Boolean {
        return false
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        // Removes items already in the menu before inflating, so it holds only this menu's items.
        menu.clear()

        val inflater = menuInflater
        inflater.inflate(R.menu.chat_users_menu, menu)
        (menu.findItem(R.id.menu_search).actionView as SearchView?)?.apply {
            setOnQueryTextListener(this@RoomUsersFragment)
            setOnSearchClickListener { }
        }
    }

    /**
     * false lets SearchView run its default submit handling.
     */
    override fun onQueryTextSubmit(query: String?): Boolean = false

    override fun onQueryTextChange(query: String): Boolean {
        // Filters the adapter on each change; returning true marks the change as handled.
        adapter?.also { ListFilter(it, 0).filter(query) }
        return true
    }

    override fun onResume() {
        super.onResume()
        // Reloads members each time the screen returns to the foreground.
        loadMembers()
    }

    override fun onStop() {
        // Clears both sets so no request or adapter work continues while stopped.
        disposables.clear()
        adapter?.also {
            it.disposables.clear()
        }
        super.onStop()
    }

    override fun onDestroy() {
        // Each set is disposed only if not already disposed, so dispose runs once per set.
        if (!disposables.disposed) {
            disposables.dispose()
        }
        adapter?.also {
            if (!it.disposables.disposed) {
                it.disposables.dispose()
            }
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        refreshLayout?.apply {
            // Detaches the listener so the layout no longer calls back into this fragment after
            // the view is gone.
            setOnRefreshListener(null)
        }
        super.onDestroyView()
    }
}
