/*
 * Shows a bottom sheet of actions for one chat message, identified by the event id, transaction id
 * and room id passed in its arguments. onCreate reads those ids. onViewCreated binds the views,
 * builds a fragment-scoped ChatRoomViewModel from the ids, and observes a database query that
 * re-runs when its tables change. The sheet dismisses itself once that query maps to null. onStart
 * opens the sheet fully expanded, onStop starts a background database write keyed by the
 * transaction id, and the public onCopyEvent and shareEvent take the triggering view and re-enable
 * it after acting.
 */
package app.chat

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.map
import app.cache.schema.ChatEventsQuery
import app.cache.schema.ChatQuery
import app.cache.schema.ChatUnsentQuery
import app.db.DatabaseRx
import app.dispatch2.LoggingFragment
import app.diagnostics.SupportDiagnostics
import app.disposables.DisposableSet
import app.rx.Schedulers
import app.dialog.MessageDialogs
import com.bumptech.glide.c_2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.imageview.ShapeableImageView
import com.zalsator.meltavan.data.database.CacheDatabase_Impl
import org.me.edispatchesapp.R

class EventBottomSheetFragment : LoggingFragment() {

    override fun getScreenName(): String = "EventBottomFragment"

    /**
     * Cleared in onStop and disposed at most once in onDestroy.
     */
    @JvmField
    val disposables = DisposableSet(0)
    /**
     * Read from arguments in onCreate; each of the three stays null when its key is absent or no
     * arguments were set.
     */
    var eventId: String? = null
    @JvmField
    var txId: String? = null
    var roomId: String? = null

    lateinit var messageView: TextView
    lateinit var timeView: TextView
    lateinit var displayNameView: TextView
    lateinit var avatarView: ShapeableImageView
    lateinit var cancelView: TextView
    lateinit var retryView: TextView
    lateinit var progressView: LinearLayout
    lateinit var subView: TextView
    lateinit var thumbView: ImageView
    lateinit var copyView: TextView
    lateinit var shareView: TextView
    @JvmField
    var viewModel: ChatRoomViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The ids must be read here, before onViewCreated, because the view model factory there is
        // built from them.
        arguments?.let {
            eventId = it.getString("EventBottomFragment.eventId")
            txId = it.getString("EventBottomFragment.txId")
            roomId = it.getString("EventBottomFragment.roomId")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.bottomsheet_chat_event, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        messageView = view.findViewById(R.id.tv_chat_event_message)
        timeView = view.findViewById(R.id.tv_chat_event_time)
        displayNameView = view.findViewById(R.id.tv_chat_event_display_name)
        avatarView = view.findViewById(R.id.siv_avatar)
        // Cancel and retry use one listener class, told apart only by the integer passed with the
        // fragment.
        cancelView = view.findViewById<TextView>(R.id.tv_chat_event_cancel).apply {
            setOnClickListener(MessageActionClickListener(this@EventBottomSheetFragment, 0))
        }
        retryView = view.findViewById<TextView>(R.id.tv_chat_event_retry).apply {
            setOnClickListener(MessageActionClickListener(this@EventBottomSheetFragment, 1))
        }
        progressView = view.findViewById(R.id.ll_chat_event_progress)
        subView = view.findViewById(R.id.tv_chat_event_sub)
        thumbView = view.findViewById(R.id.iv_chat_event_thumb)
        copyView = view.findViewById(R.id.tv_chat_event_copy)
        shareView = view.findViewById(R.id.tv_chat_event_share)

        // With no attached activity, no view model is made and no query is observed, so viewModel
        // stays null.
        activity?.let { activity ->
            val vm = ChatRoomViewModelFactory(activity.application, eventId, txId, roomId).let { ViewModelProvider(viewModelStore, it, defaultViewModelCreationExtras)[ChatRoomViewModel::class.java] }
            viewModel = vm
            val database = vm.roomStore
            // The query is chosen by c_2.u on the view model's eventId: when it returns false the
            // events table is read by eventId, otherwise the unsent table is read by txId.
            val liveData = if (!c_2.u(vm.eventId)) {
                // createLiveData re-runs the wrapped query whenever chat_users or chat_events
                // changes, and mapEvent turns each result into a ChatItem or null.
                val eventsDao = database.eventsDao
                (eventsDao.value as CacheDatabase_Impl).invalidationTracker
                    .createLiveData(arrayOf("chat_users", "chat_events"), true, q2.a_2.viewing(ChatEventsQuery(eventsDao, vm.eventId, 1)))
                    .map(vm::mapEvent)
            } else {
                // Same pattern over chat_users and chat_unsent, mapped through mapUnsent.
                val unsentDao = database.unsentDao
                (unsentDao.primary as CacheDatabase_Impl).invalidationTracker
                    .createLiveData(arrayOf("chat_users", "chat_unsent"), true, q2.a_2.viewing(ChatUnsentQuery(unsentDao, vm.txId, 0)))
                    .map(vm::mapUnsent)
            }
            // Observed against the view lifecycle, so updates stop once the view is destroyed even
            // if the fragment lives on.
            liveData.observe(viewLifecycleOwner, ::setEvents)
        }
    }

    /**
     * A null item means the query no longer yields this message, so the sheet closes; non-null
     * items change nothing here.
     */
    private fun setEvents(event: ChatItem?) {
        if (event == null) {
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()

        // A null dialog skips expansion; a dialog of another type would make the cast throw.
        val dialog = dialog as BottomSheetDialog?
        if (dialog != null) {
            // design_bottom_sheet is the Material container that carries the behavior;
            // STATE_EXPANDED opens the sheet at full height instead of its peek height.
            val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                val behavior = BottomSheetBehavior.from(bottomSheet)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    override fun onStop() {
        // Cleared before the write below, whose subscription is never added to the set, so
        // clearing cannot cancel it.
        disposables.clear()
        val vm = viewModel
        // Runs only when a view model exists, meaning onViewCreated ran with an attached activity,
        // and c_2.u(txId) returns false.
        if (vm != null && !c_2.u(txId)) {
            try {
                val unsentDao = vm.roomStore.unsentDao
                // Runs on the IO scheduler; subscribe() gets no callbacks, so completion or
                // failure is not reported here.
                DatabaseRx.completable(unsentDao.primary as CacheDatabase_Impl, ChatQuery(vm.txId, 11))
                    .subscribeOn(Schedulers.IO)
                    .subscribe()
            } catch (e: RuntimeException) {
                // Catches only exceptions thrown while reaching the DAO or building and
                // subscribing the completable, such as a failed cast.
                SupportDiagnostics.logThrowable(e)
            }
        }
        super.onStop()
    }

    override fun onDestroy() {
        // Guarded by disposed so dispose runs at most once.
        if (!disposables.disposed) {
            disposables.dispose()
        }
        super.onDestroy()
    }

    /**
     * Lets code holding this fragment close the sheet.
     */
    fun dismissSheet() = dismiss()

    /**
     * Closes the sheet and re-enables the view that triggered the copy; only on API 32 and below
     * does it show a copied message, since from Android 13 the system shows its own clipboard
     * confirmation.
     */
    fun onCopyEvent(context: Context, view: View) {
        dismiss()
        view.isEnabled = true
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
            MessageDialogs.showMessage(R.string.descr_copied, context)
        }
    }

    fun shareEvent(view: View, intent: Intent) {
        activity?.let {
            // Grants the chosen app read access to content URIs in the intent, including any URI
            // under a granted prefix.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_PREFIX_URI_PERMISSION)
            it.startActivity(
                Intent.createChooser(intent, it.getString(R.string.title_share_chat_event))
            )
            // Re-enabled only when an activity was attached; otherwise the view stays disabled.
            view.isEnabled = true
        }
    }
}
