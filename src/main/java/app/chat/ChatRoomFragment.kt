/*
 * Shows one chat room: its event list, a message box with slash-command suggestions, and buttons
 * that send photos, images, PDF documents and map locations. While resumed, a one-thread scheduler
 * polls the shared SyncViewModel, backing off after failures and showing a no-connectivity banner.
 * Each load, sync, upload and send is an Rx chain on an io thread that runs between showLoading
 * and hideLoading, and each is held in disposables, which onStop clears and onDestroy disposes.
 * Scroll position moves from onSaveInstanceState into scrollPosition, then to the syncState
 * observer, and is used up by the adapter observer on the next inserted range.
 */
package app.chat

import android.app.Application
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ContentInfoCompat
import androidx.core.view.MenuProvider
import androidx.core.view.OnReceiveContentListener
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.async.Call2
import app.chat.sync.RoomMessageSync
import app.diagnostics.SupportDiagnostics
import app.dispatch2.ErrorHandlingFragment
import app.files.FileViewer
import app.login.OnValidityChangedListener
import app.login.ValidityWatcher
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.zalsator.meltavan.data.database.CacheDatabase
import com.zalsator.meltavan.ui.NoItemsView
import com.zalsator.meltavan.ui.TonalButton
import com.zalsator.meltavan.ui.chat.SlashCommand
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import org.me.edispatchesapp.R

class ChatRoomFragment() : ErrorHandlingFragment(R.layout.fragment_room), NetworkErrorListener,
    OnReceiveContentListener, MenuProvider {
    companion object {
        /**
         * Failure backoff in milliseconds; pollRoomEvents caps retryIndex at 7, the last slot, so
         * repeated failures settle at 30000.
         */
        @JvmField
        val retryDelaysMs: IntArray = intArrayOf(500, 1000, 1500, 3000, 5000, 10000, 15000, 30000);
        /**
         * Target time between successful polls, measured from the start of one sync to the start
         * of the next.
         */
        val pollIntervalMs: Long = TimeUnit.SECONDS.toMillis(5)
        /**
         * The only MIME types that the document picker offers and that its result check accepts.
         */
        val supportedMimeTypes: List<String> = listOf("application/pdf")

        /**
         * Refreshes the room once and schedules the next poll, backing off through [retryDelaysMs] on failure.
         */
        @JvmStatic
        fun pollRoomEvents(fragment: ChatRoomFragment) {
            // The delay is set on both paths, so exactly one next poll is scheduled unless the
            // thread was interrupted.
            var delay: Long
            try {
                val startMs = System.currentTimeMillis();
                fragment.viewModel.sync()
                val refreshMs = System.currentTimeMillis() - startMs;
                // The banner is hidden through the UI thread, because this code runs on the
                // scheduler thread.
                if (fragment.noConnectivityText.visibility != View.GONE && fragment.isFragmentActive) {
                    fragment.requireActivity().runOnUiThread { fragment.noConnectivityText.visibility = View.GONE; }
                }
                // A success resets the backoff, so the next failure starts again at 500 ms.
                fragment.retryIndex = 0
                // The sync time is taken from the interval, with a 500 ms floor. For example, a
                // 1200 ms sync gives 3800 ms and a 4800 ms sync gives 500 ms.
                delay = Math.max(pollIntervalMs - refreshMs, 500L)
            } catch (tentative: Exception) {
                // onPause calls shutdownNow, which interrupts a sync in progress. Returning here
                // ends the loop instead of scheduling onto a scheduler that has been shut down.
                if (tentative.cause is InterruptedException) {
                    return
                }
                fragment.reportErrorOnUi("polling room events", tentative);
                val retryIndex = fragment.retryIndex
                // The delay is read before the index moves, so the first failure waits 500 ms, the
                // second 1000 ms, and the eighth and later ones 30000 ms.
                delay = retryDelaysMs[retryIndex].toLong()
                if (retryIndex < 7) {
                    fragment.retryIndex = retryIndex + 1
                }
            }
            // Each poll schedules the next one itself. There is never more than one pending poll
            // per scheduler.
            fragment.scheduler!!.schedule({ pollRoomEvents(fragment) }, delay, TimeUnit.MILLISECONDS)
        }
    }

    /**
     * Created in onViewCreated from the activity's ViewModelStore, so it lives longer than this
     * fragment's view.
     */
    lateinit var viewModel: SyncViewModel
    private lateinit var messageList: RecyclerView
    private lateinit var messageInput: AutoCompleteTextView
    private lateinit var sendButton: MaterialButton
    private lateinit var jumpToBottomButton: FloatingActionButton
    private lateinit var progressIndicator: LinearProgressIndicator
    private lateinit var noConnectivityText: TextView
    /**
     * The three Any-typed launchers take different inputs: a PickVisualMediaRequest, a MIME array
     * and a file Uri.
     */
    private lateinit var imageLauncher: ActivityResultLauncher<Any>
    private lateinit var documentLauncher: ActivityResultLauncher<Any>
    private lateinit var locationLauncher: ActivityResultLauncher<Intent>
    private lateinit var cameraLauncher: ActivityResultLauncher<Any>
    // Where the camera writes the photo being taken; kept through a recreation while it is open.
    private var photoUri: Uri? = null
    private lateinit var adapter: ChatAdapter
    private lateinit var emptyView: NoItemsView
    val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Counts loads in progress, so the progress bar hides only when the last one finishes. For
     * example, a sync and an upload together raise it to 2, and the first one to finish leaves the
     * bar showing.
     */
    private val loadingCount = AtomicInteger(0)
    var roomId: String? = null
    /**
     * A first-visible position, restored or set by the syncState observer, that the next inserted
     * range scrolls to once before the value is cleared.
     */
    private var scrollPosition: Int? = null
    private var scrollListener: InfiniteScrollListener? = null
    /**
     * A new scheduler is created in each onResume and shut down in onPause.
     */
    private var scheduler: ScheduledExecutorService? = null
    private var pendingFileUri: Uri? = null;
    /**
     * Consecutive poll failures, an index into retryDelaysMs. The network error callbacks read it,
     * so the banner waits until more than one failure has moved it past 1.
     */
    private var retryIndex: Int = 0

    override fun getScreenName(): String = "RoomFragment"

    /**
     * Besides the base reporting, the empty view's summary is switched to an error text, which
     * showLoading later resets.
     */
    override fun reportError(s: String?, e1: Throwable?) {
        super.reportError(s, e1)
        if (isFragmentActive) emptyView.setSummary(R.string.descr_no_events_error)
    }

    //region Implementation of Interface NetworkErrorListener
    override fun showNoNetworkError(name: String?) {
        // A single failure never shows the banner. It appears only once retryIndex is above 1, and
        // the next successful poll hides it.
        if (isFragmentActive && retryIndex > 1) noConnectivityText.visibility = View.VISIBLE
    }

    override fun showTimeoutError(name: String?) {
        if (isFragmentActive && retryIndex > 1) noConnectivityText.visibility = View.VISIBLE
    }
    //endregion

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle);
        // Launchers are registered in onCreate because the Activity Result API accepts
        // registration only before the fragment is started.
        imageLauncher = registerForActivityResult(androidx.fragment.app.h1_2(6)) { result ->
            (result as? Uri)?.let { uri -> sendMessage(sendButton, uri.toString(), getString(R.string.pretext_shared_image), "images") }
        }
        // The picked document's type comes from the ContentResolver, not from the picker filter.
        // Anything that is not a PDF, or has an unknown type, gets the bad-file-type dialog.
        documentLauncher = registerForActivityResult(androidx.fragment.app.h1_2(1)) { result ->
            (result as? Uri)?.let { uri ->
                if (supportedMimeTypes.contains(requireContext().contentResolver.getType(uri))) {
                    sendMessage(sendButton, uri.toString(), getString(R.string.pretext_shared_document), "files")
                } else {
                    showBadFileTypeDialog()
                }
            }
        }
        // MapPickerActivity gives back the picked point, which is sent to the room as a location.
        locationLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val data = result.data
            if (result.resultCode == android.app.Activity.RESULT_OK && data != null) {
                // Missing extras fall back to 0.0 for latitude and longitude.
                sendLocation(com.google.android.gms.maps.model.LatLng(data.getDoubleExtra("latitude", 0.0), data.getDoubleExtra("longitude", 0.0)))
            }
        }
        // A photo the camera took into photoUri is sent like a picked image.
        photoUri = bundle?.getParcelable("photo_uri")
        // The photo is sent only when the callback reports true, and only if photoUri survived a
        // possible recreation through the saved bundle.
        cameraLauncher = registerForActivityResult(androidx.fragment.app.h1_2(2)) { taken ->
            photoUri?.takeIf { taken == true }?.let { uri -> sendMessage(sendButton, uri.toString(), getString(R.string.pretext_shared_image), "images") }
        }
    }

    /**
     * Unlike onStop, this disposes the containers for good, so no later add can start work.
     */
    override fun onDestroy() {
        if (!disposables.isDisposed) {
            disposables.dispose()
        }
        val adapter = this.adapter
        if (!adapter.subscriptions.isDisposed) {
            adapter.subscriptions.dispose()
        }
        super.onDestroy()
    }

    override fun onPause() {
        val scheduler = this.scheduler
        if (scheduler != null && !scheduler.isShutdown) {
            scheduler.shutdown()
            scheduler.shutdownNow()
        }
        super.onPause()
    }

    /**
     * Polling starts at once on a fresh single-thread scheduler, because the one from onPause can
     * no longer accept tasks.
     */
    override fun onResume() {
        super.onResume()
        val scheduler = Executors.newScheduledThreadPool(1)
        this.scheduler = scheduler
        scheduler.schedule({ pollRoomEvents(this@ChatRoomFragment) }, 0, TimeUnit.SECONDS)
    }

    /**
     * The camera target URI and the first visible row are saved. onCreate and onViewCreated read
     * them back under the same keys.
     */
    override fun onSaveInstanceState(bundle: Bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putParcelable("photo_uri", photoUri)
        messageList.layoutManager?.let {
            if (it is LinearLayoutManager) {
                bundle.putInt("scroll_position", it.findFirstVisibleItemPosition())
            }
        }
    }

    /**
     * Each start runs three independent jobs: loadRoom, a lookup of the room's stored event that
     * sets the adapter's lastReadSerialId, and a one-off sync that holds the progress bar until it
     * ends.
     */
    override fun onStart() {
        super.onStart()
        loadRoom()
        val repository = viewModel.chatRepository
        val lastMessageDisposable = Single.fromCallable { repository.eventDao.findEvent(repository.roomId) }
            .subscribeOn(Schedulers.io())
            .subscribe({ messageHistory -> adapter.lastReadSerialId = messageHistory.time },
                { error -> Log.w("RoomFragment", "getting last message in room", error) })
        disposables.add(lastMessageDisposable)
        val syncDisposable = Completable.fromAction { viewModel.sync() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { showLoading() }
            .doFinally { hideLoading() }
            .subscribe({ }, { error -> Log.w("RoomFragment", "syncing room events", error) })
        disposables.add(syncDisposable)
    }

    /**
     * clear() rather than dispose() keeps both containers usable after the next onStart. Marking
     * the room read is fire-and-forget, so it is not added to disposables.
     */
    override fun onStop() {
        disposables.clear()
        adapter.subscriptions.clear()
        // onStop can run before onViewCreated has created the view model, so the read marker is
        // skipped in that case.
        if (::viewModel.isInitialized) {
            try {
                val repository = viewModel.chatRepository
                repository.markAsRead()
                    .subscribeOn(Schedulers.io())
                    .subscribe()
            } catch (re: RuntimeException) {
                SupportDiagnostics.logThrowable(re)
            }
        }
        super.onStop()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        val hostActivity = activity as AppCompatActivity?
        val bundle2 = arguments
        if (bundle2 != null) {
            // roomId must be read before the factory below is built, because the factory passes it
            // to the view model.
            roomId = bundle2.getString("RoomFragment.roomId")
        }
        hostActivity?.let {
            // Tying the menu provider to viewLifecycleOwner removes the menu when the view is
            // destroyed.
            it.addMenuProvider(this, viewLifecycleOwner)
            it.supportActionBar?.setDisplayOptions(
                ActionBar.DISPLAY_SHOW_HOME or ActionBar.DISPLAY_HOME_AS_UP or ActionBar.DISPLAY_SHOW_TITLE
            )
            viewModel = ViewModelProvider(
                it.viewModelStore, ViewModelFactory(it.application, roomId, 0), it.defaultViewModelCreationExtras
            )[SyncViewModel::class.java]
            val repository = viewModel.chatRepository
            // Room's invalidation tracker re-runs the lookup whenever chat_rooms changes, so the
            // action bar title follows renames.
            CacheDatabase.getDatabase(it).invalidationTracker
                .createLiveData(arrayOf("chat_rooms"), false) { repository.roomDao.findChatRoom(repository.roomId) }
                .observe(viewLifecycleOwner) { room -> it.supportActionBar?.title = room?.name }
            viewModel.syncState.observe(viewLifecycleOwner) {
                // On new events, the next inserted range scrolls to the old item count, the first
                // item past the previous end, instead of the bottom.
                // A saved position still pending is kept until the first insertion uses it.
                scrollPosition = scrollPosition ?: adapter.itemCount
                // The empty view shows only while the room has no events, as "no messages yet".
                if (app.coroutines.ListUtils.isNotEmpty(it as List<*>?)) {
                    emptyView.visibility = View.GONE
                } else {
                    emptyView.setSummary(R.string.descr_no_chat_events_empty)
                    emptyView.visibility = View.VISIBLE
                }
                @Suppress("UNCHECKED_CAST")
                adapter.submitList(it as List<Any>?)
            }
        }
        messageInput = view.findViewById(R.id.atv_chat_message_input)
        // Slash-command suggestions appear after one typed character. Picking one replaces the
        // text and puts the cursor at its end.
        messageInput.setAdapter(SlashCommandAdapter(requireContext(), SlashCommand.getSlashCommands()))
        messageInput.threshold = 1
        messageInput.setOnItemClickListener { parent, _, position, _ ->
            (parent.adapter.getItem(position) as? SlashCommand)?.let {
                messageInput.setText(it.command)
                messageInput.setSelection(it.command?.length ?: 0)
            }
        }
        messageInput.setValidator(SlashCommandValidator())
        sendButton = view.findViewById(R.id.mb_send_chat)
        jumpToBottomButton = view.findViewById(R.id.fab_jump_to_bottom)
        view.findViewById<TonalButton>(R.id.tob_add_camera).setOnClickListener { _: View? ->
            val photo = java.io.File(app.cache.CacheUtils.getMediaCustomDir(requireContext()), "chat_" + System.currentTimeMillis() + ".jpg")
            val uri = androidx.core.content.FileProvider.getUriForFile(requireContext(), "com.zalsator.meltavan.fileprovider", photo)
            // The URI is stored before launching, so the result callback and onSaveInstanceState
            // can both see it.
            photoUri = uri
            // Without a camera app there is nothing to open.
            try {
                cameraLauncher.launch(uri)
            } catch (e: android.content.ActivityNotFoundException) {
                SupportDiagnostics.logThrowable(e)
            }
        }
        view.findViewById<TonalButton>(R.id.tob_add_image).setOnClickListener { _: View? ->
            imageLauncher.launch(PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly).build())
        }
        view.findViewById<TonalButton>(R.id.tob_add_document).setOnClickListener { _: View? ->
            documentLauncher.launch(supportedMimeTypes.toTypedArray())
        }
        view.findViewById<TonalButton>(R.id.tob_add_location).setOnClickListener { _: View? ->
            locationLauncher.launch(Intent(requireContext(), MapPickerActivity::class.java))
        }
        noConnectivityText = view.findViewById(R.id.tv_no_chat_connectivity)
        progressIndicator = view.findViewById(R.id.lpi_room)
        jumpToBottomButton.setOnClickListener { _: View? ->
            messageList.smoothScrollToPosition(Math.max(adapter.itemCount - 1, 0))
        }
        sendButton.setOnClickListener { _: View? ->
            loadMessage(com.bumptech.glide.c_2.m(messageInput))
        }
        messageInput.addTextChangedListener(
            ValidityWatcher(OnValidityChangedListener { valid: Boolean -> if (isFragmentActive) sendButton.isEnabled = valid })
        )
        emptyView = view.findViewById(R.id.niv_chat_events)
        val linearLayoutManager = LinearLayoutManager(requireContext())
        // The list fills from the bottom, so a short conversation sits above the input box.
        linearLayoutManager.stackFromEnd = true
        adapter = ChatAdapter(this)
        messageList = view.findViewById(R.id.rv_chat_items)
        messageList.layoutManager = linearLayoutManager
        messageList.adapter = adapter
        messageList.addOnScrollListener(ChatScrollListener(this))
        // This is kept in a field as well as attached to the list.
        val infiniteScrollListener = InfiniteScrollListener(this, linearLayoutManager)
        scrollListener = infiniteScrollListener
        messageList.addOnScrollListener(infiniteScrollListener)
        // Only a saved bundle that contains the key sets scrollPosition. A fresh start leaves it
        // null until the first syncState update.
        bundle?.containsKey("scroll_position")?.let {
            if (it) {
                scrollPosition = bundle.getInt("scroll_position")
            }
        }
        // Registered after the list and scroll setup, so the first submitted list already triggers
        // the scroll rules in ChatAdapterObserver.
        adapter.registerAdapterDataObserver(ChatAdapterObserver(this))
        val disabled = com.bumptech.glide.c_2.u(com.bumptech.glide.c_2.m(messageInput))
        if (isFragmentActive) {
            sendButton.isEnabled = !disabled
        }
    }

    override fun onCreateMenu(menu: Menu, inflater: MenuInflater) {
        // The menu is cleared first, so menus inflated earlier do not add their items next to this
        // one.
        menu.clear()
        inflater.inflate(R.menu.chat_room_menu, menu)
    }

    override fun onMenuItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_people) {
            val roomId = this.roomId
            val usersFragment: Fragment = RoomUsersFragment()
            val arguments = Bundle()
            arguments.putString("RoomUsersFragment.roomId", roomId)
            usersFragment.arguments = arguments
            if (isFragmentActive) {
                val transaction = parentFragmentManager.beginTransaction()
                // The back-stack entry makes Back remove the users list and return to this room.
                transaction.addToBackStack(RoomUsersFragment::class.java.simpleName + " to " + javaClass.simpleName)
                transaction.setCustomAnimations(
                    R.animator.slide_in_left,
                    R.animator.slide_out_left,
                    R.animator.slide_in_right,
                    R.animator.slide_out_right
                )
                transaction.add(R.id.fragment_container_chat, usersFragment, RoomUsersFragment::class.java.simpleName)
                transaction.commit()
            }
            // The item is reported as handled even when the fragment is inactive and no
            // transaction runs.
            return true
        } else {
            return false
        }
    }

    override fun onReceiveContent(view: View, payload: ContentInfoCompat): ContentInfoCompat? {
        // Items carrying a URI are handled here, everything else goes back to the default handling.
        val split = payload.partition { item: ClipData.Item -> item.uri != null }
        // The first part is null when no item carries a URI. The second part, possibly null, is
        // what the caller applies by default.
        split.first?.let { content ->
            val clip = content.clip
            for (i in 0 until clip.itemCount) {
                val uri = clip.getItemAt(i).uri
                if (uri != null) {
                    FileViewer.launchViewerForFile(requireContext(), uri)
                }
            }
        }
        return split.second
    }

    /**
     * Does nothing unless the fragment is active. The token chosen below is then given to a second
     * RoomMessageSync stage, whose Call2 is awaited on an io thread.
     */
    fun loadRoom() {
        if (isFragmentActive) {
            val repository = viewModel.chatRepository
            // One branch starts a new room sync from the stored room. The other reuses
            // repository.batchToken.
            val roomSync: Single<String> = if (com.bumptech.glide.c_2.u(repository.batchToken)) {
                Single.fromCallable { repository.roomDao.findChatRoom(repository.roomId) }
                    .map { room -> RoomMessageSync(repository, 1).apply(room) as String }
            } else {
                Single.just(repository.batchToken)
            }
            val refreshDisposable = roomSync
                .flatMapCompletable { sync -> Completable.fromAction { (RoomMessageSync(repository, 2).apply(sync) as Call2<*>).await() } }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { showLoading() }
                .doFinally { hideLoading() }
                .subscribe({ }, { error -> Log.w("RoomFragment", "refreshing data", error) })
            disposables.add(refreshDisposable)
        }
    }

    /**
     * caller stays disabled from the start until the upload ends either way. A successful upload
     * also clears the typed text.
     */
    fun sendMessage(caller: View, contentUri: String?, pretext: String?, type: String?) {
        caller.isEnabled = false
        if (!com.bumptech.glide.c_2.u(contentUri)) {
            val uploadDisposable = viewModel.chatRepository
                .uploadFile(viewModel.getApplication<Application>().applicationContext, contentUri, pretext, type)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { showLoading() }
                .doFinally {
                    hideLoading()
                    caller.isEnabled = true
                }
                .subscribe({ messageInput.setText("") }, { error -> Log.w("RoomFragment", "uploading file", error as Throwable) })
            disposables.add(uploadDisposable)
            return
        }
        // When the check on contentUri does not let the upload run, the user gets an
        // unresolved-URL dialog instead.
        val builder = MaterialAlertDialogBuilder(requireContext())
        builder.setPositiveButton(R.string.action_ok) { dialog, _ -> dialog.dismiss() }
        builder.setTitle(R.string.title_opening_file)
        builder.setMessage(R.string.descr_unresolved_url)
        try {
            // show() can throw once the fragment's window is gone. The error is logged instead of
            // crashing.
            builder.show()
        } catch (re: RuntimeException) {
            SupportDiagnostics.logThrowable(re)
        }
    }

    /**
     * The text goes to the repository as typed. Afterwards the button is re-enabled from the
     * current input, so text typed while sending is not lost.
     */
    fun loadMessage(message: String?) {
        if (::sendButton.isInitialized) {
            sendButton.isEnabled = false
        }
        val messageDisposable = viewModel.chatRepository.sendMessage(message)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { showLoading() }
            .doFinally {
                hideLoading()
                if (::sendButton.isInitialized && isFragmentActive) {
                    sendButton.isEnabled = !com.bumptech.glide.c_2.u(com.bumptech.glide.c_2.m(messageInput))
                }
            }
            .subscribe({ messageInput.setText("") }, { error -> reportError("sending message", error as Throwable) })
        disposables.add(messageDisposable)
    }

    /**
     * The location comes only from the map picker's result. Failures are reported like failed
     * messages.
     */
    fun sendLocation(latLng: com.google.android.gms.maps.model.LatLng) {
        val locationDisposable = viewModel.chatRepository.sendLocation(latLng)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { showLoading() }
            .doFinally { hideLoading() }
            .subscribe({ }, { error -> reportError("sending location", error as Throwable) })
        disposables.add(locationDisposable)
    }

    fun showBadFileTypeDialog() {
        val builder = MaterialAlertDialogBuilder(requireContext())
        builder.setPositiveButton(R.string.action_ok) { dialog, _ -> dialog.dismiss() }
        builder.setTitle(R.string.title_bad_file_type)
        builder.setMessage(R.string.descr_bad_chat_file_type)
        try {
            builder.show()
        } catch (re: RuntimeException) {
            SupportDiagnostics.logThrowable(re)
        }
    }

    /**
     * Every call must be matched by one hideLoading. The doOnSubscribe and doFinally pairs in this
     * class keep that balance.
     */
    fun showLoading() {
        loadingCount.incrementAndGet()
        if (::emptyView.isInitialized) {
            // Starting a load replaces any earlier error summary with the plain empty-room text.
            emptyView.setSummary(R.string.descr_no_chat_events_empty)
        }
        if (::progressIndicator.isInitialized) {
            progressIndicator.visibility = View.VISIBLE
        }
    }

    fun hideLoading() {
        // The counter is decremented on every call, even when the fragment is inactive. INVISIBLE
        // keeps the bar's space, so the list does not jump.
        if (loadingCount.decrementAndGet() <= 0 && isFragmentActive) {
            if (::progressIndicator.isInitialized) {
                progressIndicator.visibility = View.INVISIBLE
            }
        }
    }

    private fun ChatScrollListener(fragment: ChatRoomFragment): RecyclerView.OnScrollListener {
        return object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dX: Int, dY: Int) {
                val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                if (fragment.isFragmentActive) {
                    //Show the button if the last item is not visible.
                    if (fragment.adapter.itemCount > layoutManager.findLastVisibleItemPosition() + 1) {
                        fragment.jumpToBottomButton.show()
                    } else {
                        fragment.jumpToBottomButton.hide()
                    }
                }
            }
        }
    }

    private fun ChatAdapterObserver(fragment: ChatRoomFragment): RecyclerView.AdapterDataObserver {
        return object : RecyclerView.AdapterDataObserver() {
            /**
             * Any insertion scrolls. A pending position wins once and is cleared, otherwise the
             * list jumps to the last item.
             */
            override fun onItemRangeInserted(start: Int, count: Int) {
                val position = fragment.scrollPosition
                if (position != null) {
                    fragment.messageList.scrollToPosition(position)
                    fragment.scrollPosition = null
                } else {
                    fragment.messageList.scrollToPosition(fragment.adapter.itemCount - 1)
                }
            }
        }
    }
}
