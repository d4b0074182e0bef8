/*
 * Base screen for editing a POI attachment: it binds the edit form, opens or loads the attachment
 * file, and decides whether leaving needs a discard prompt, while subclasses supply saving and
 * change detection through the abstract methods. onViewCreated must run first, since it binds the
 * views, the click listeners and the activity-scoped PoiEditViewModel that the other methods read.
 * Background loads are built as a source that runs on the IO scheduler and delivers on the main
 * thread, and each subscription is kept in disposables, which is cleared in onStop and disposed in
 * onDestroy. The progress indicator is reference-counted through busyCount, so overlapping work
 * keeps it visible until the last piece ends.
 */
package app.poi

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment

import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.materialswitch.MaterialSwitch
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.zalsator.meltavan.ui.NoItemsView

import java.util.concurrent.atomic.AtomicInteger

import app.alerts.hideKeyboard
import app.chat.DialogClickListener
import app.dispatch2.BaseFragment2
import app.dispatch2.ErrorHandlingFragment
import app.disposables.DisposableSet
import androidx.appcompat.app.AppCompatActivity as HostActivity
import app.transitions.ActivityOptionsHolder
import app.util.AsyncSource
import app.cache.CacheUtils
import app.util.CallableSource
import app.common.ExceptionUtils
import app.callbacks.ActionCallbacks as ConsumerObserver
import errors.ErrorConsumer as ErrorHandler
import app.mainthread.MainScheduler
import adapters.Observer as SubscribeObserver
import app.common.ExceptionUtils as ThrowableUtils
import app.rx.Schedulers
import app.dialog.AlertDialogBuilder

import org.me.edispatchesapp.R

abstract class AttachmentEditFragment : ErrorHandlingFragment(
    R.layout.fragment_poi_edit_attachment
), Toolbar.OnMenuItemClickListener {

    /**
     * Collects the observers from both read methods; onStop clears it at every stop, and onDestroy
     * disposes it once, guarded by its disposed flag.
     */
    @JvmField
    val disposables: DisposableSet = DisposableSet(0)
    /**
     * Number of running tasks behind the progress indicator, raised by showLoading and lowered by
     * hideLoading.
     */
    val busyCount = AtomicInteger()

    /**
     * Assigned only in onViewCreated, and only when there is a host activity; the provider is
     * scoped to that activity, so other fragments of the same activity get the same instance.
     */
    var viewModel: PoiEditViewModel? = null
    var loadingIndicator: LinearProgressIndicator? = null
    @JvmField
    var loadingView: NoItemsView? = null
    @JvmField
    var fileNameText: TextView? = null
    @JvmField
    var fileSummaryText: TextView? = null

    @JvmField
    var previewImage: ShapeableImageView? = null
    /**
     * Together with sharingSwitch, holds the input that goBack and onSaveInstanceState pass to
     * saveAttachment.
     */
    var fileNameInput: TextInputEditText? = null
    var sharingSwitch: MaterialSwitch? = null
    @JvmField
    var saveButton: MaterialButton? = null

    /**
     * Receives the current name and sharing state; goBack calls it before the change check, and
     * onSaveInstanceState calls it on every state save once the view is bound.
     */
    abstract fun saveAttachment(fileName: String, allowExport: Boolean)
    abstract fun isChanged(fileName: String, allowExport: Boolean): Boolean
    abstract fun refreshView()

    /**
     * goBack consults this only after saveAttachment has been given the current input; true leads
     * to the discard dialog and false to navigateBack.
     */
    abstract fun hasUnsavedChanges(): Boolean

    /**
     * Opens uri in another app with a view intent, using launch options built from view and its
     * size, and shows a dialog instead when the type is not allowed for POI attachments.
     */
    fun openFile(view: View, uri: Uri) {
        // Only open supported file types.
        val mainContext: Context? = requireContext()
        // The content type both selects the branch and is set on the intent, so the receiving app
        // sees the same type that was checked.
        val contentType: String = CacheUtils.getContentType(mainContext, uri)
        when (CacheUtils.isValidPoiAttachmentType(contentType)) {
            true -> {
                try {
                    val fileIntent = Intent(Intent.ACTION_VIEW)
                    fileIntent.setDataAndType(uri, contentType)
                    // Grants read access so the app that receives the intent can read the content
                    // uri.
                    fileIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

                    // Set the animation that will be used to open the file.
                    val transition: ActivityOptionsHolder = ActivityOptionsHolder.create(
                        view, view.width, view.height
                    )

                    // Open the file.
                    requireContext().startActivity(fileIntent, (transition.options as ActivityOptions).toBundle())
                } catch (e: Exception) {
                    // Any failure while building or starting the intent, such as no app handling
                    // the type, is reported here instead of propagating.
                    BaseFragment2.showOpenFileError(activity, uri)
                }
            }
            else -> {
                // Bad file type.
                BaseFragment2.showBadFileTypeDialog(R.string.descr_bad_poi_open_file_type, requireContext())
            }
        }
    }

    /**
     * Runs ThumbnailLoader for uri on the IO scheduler and passes the outcome to ImageLoadCallback
     * instances on the main thread, with separate callbacks for the subscribe, success, error and
     * final steps.
     */
    fun readAttachment(uri: Uri) {
        // Load the attachment in the background and deliver it on the main thread.
        val task = ThumbnailLoader(this, uri, 1)
        val source: AsyncSource<*> = CallableSource<Any>(task, 1)
            .runOn(Schedulers.IO)
            .deliverOn(MainScheduler.get())
        val subscribeCallback = ImageLoadCallback(this, 4)
        val finallyCallback = ImageLoadCallback(this, 5)
        val successCallback = ImageLoadCallback(this, 0)
        val errorCallback = ImageLoadCallback(this, 1)
        val observer = ConsumerObserver(1, successCallback, errorCallback)

        // Subscribe, reporting failures during subscription as NullPointerException.
        try {
            // The outer catch handles failures while building the ConsumerObserver, or those rethrown
            // by throwIfFatal, and passes them through ThrowableUtils.wrap.
            val finallyObserver = consumer.ConsumerObserver(observer, finallyCallback, 1)
            try {
                source.subscribe(SubscribeObserver(finallyObserver, subscribeCallback))
            } catch (e: NullPointerException) {
                throw e
            } catch (e: Throwable) {
                ExceptionUtils.throwIfFatal(e)
                val failure: Throwable = NullPointerException("subscribeActual failed")
                failure.initCause(e)
                throw failure
            }
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            throw ThrowableUtils.wrap(e, "subscribeActual failed", e)
        }
        // Added only after subscribe returns; if subscription throws, the exception leaves the
        // method and nothing is tracked.
        disposables.add(observer)
    }

    /**
     * Same pipeline as readAttachment, but with different ThumbnailLoader and callback arguments,
     * and errors go to an ErrorHandler rather than to a fragment callback.
     */
    fun readAttachmentSilently(uri: Uri) {
        // Load the attachment in the background and deliver it on the main thread.
        val task = ThumbnailLoader(this, uri, 0)
        val source: AsyncSource<*> = CallableSource<Any>(task, 1)
            .runOn(Schedulers.IO)
            .deliverOn(MainScheduler.get())
        val subscribeCallback = ImageLoadCallback(this, 2)
        val finallyCallback = ImageLoadCallback(this, 5)
        val successCallback = ImageLoadCallback(this, 3)
        val errorCallback = ErrorHandler(6)
        val observer = ConsumerObserver(1, successCallback, errorCallback)

        // Subscribe, reporting failures during subscription as NullPointerException.
        try {
            val finallyObserver = consumer.ConsumerObserver(observer, finallyCallback, 1)
            try {
                source.subscribe(SubscribeObserver(finallyObserver, subscribeCallback))
            } catch (e: NullPointerException) {
                throw e
            } catch (e: Throwable) {
                ExceptionUtils.throwIfFatal(e)
                val failure: Throwable = NullPointerException("subscribeActual failed")
                failure.initCause(e)
                throw failure
            }
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            throw ThrowableUtils.wrap(e, "subscribeActual failed", e)
        }
        disposables.add(observer)
    }

    /**
     * Binds the form and wires each button through FragmentClickListener with its own index; the
     * toolbar and the view model are set up only when activity is not null.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadingIndicator = view.findViewById(R.id.lpi_edit_poi_file)
        fileNameInput = view.findViewById(R.id.tet_edit_poi_file_name)
        val fileNameLayout: TextInputLayout = view.findViewById(R.id.til_edit_poi_file_name)
        fileNameLayout.setEndIconOnClickListener(FragmentClickListener(this, 0))
        previewImage = view.findViewById(R.id.image_view)
        sharingSwitch = view.findViewById(R.id.ms_edit_poi_file_sharing)
        loadingView = view.findViewById(R.id.niv_loading_file)
        fileNameText = view.findViewById(R.id.tv_attachment_file_name)
        fileSummaryText = view.findViewById(R.id.tv_attachment_file_type)
        saveButton = view.findViewById(R.id.mb_edit_poi_file_update)
        saveButton!!.setOnClickListener(FragmentClickListener(this, 1))
        val cancelButton: MaterialButton = view.findViewById(R.id.mb_edit_poi_file_cancel)
        cancelButton.setOnClickListener(FragmentClickListener(this, 2))
        val host: HostActivity? = activity as HostActivity?
        if (host != null) {
            val toolbar: MaterialToolbar = view.findViewById(R.id.tb_edit_poi_file)
            toolbar.inflateMenu(R.menu.poi_edit_attachment_menu)
            toolbar.setNavigationIcon(R.drawable.ic_back)
            toolbar.setNavigationOnClickListener(FragmentClickListener(this, 3))
            // Menu clicks are routed to onMenuItemClick.
            toolbar.setOnMenuItemClickListener(this)
            val viewModelProvider: ViewModelProvider = ViewModelProvider(host)
            viewModel = viewModelProvider.get(PoiEditViewModel::class)
        }
    }

    /**
     * Only the delete item is handled: it asks for confirmation and leaves the delete itself to
     * the positive button's listener. It returns true even when no context is available, so the
     * click still counts as consumed.
     */
    final override fun onMenuItemClick(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_delete -> {
                val mainContext: Context? = context
                if (mainContext != null) {
                    val alert = AlertDialogBuilder(mainContext, 0)
                    alert.setTitle(R.string.title_delete_attachment)
                    alert.setMessage(R.string.descr_delete_attachment)
                    alert.setNegativeButton(
                        R.string.action_cancel,
                        DialogClickListener(this, 8)
                    )
                    alert.setPositiveButton(
                        R.string.action_delete,
                        DialogButtonListener(this, 1)
                    )
                    alert.show()
                }
                true
            }
            else -> false
        }
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The current input is pushed to the subclass on every state save once the view has been
        // bound, so an unsaved name and switch value survive recreation.
        val switch = sharingSwitch
        if (switch != null) {
            saveAttachment(com.bumptech.glide.c_2.m(fileNameInput), switch.isChecked)
        }
    }

    /**
     * Removes the save button's listener and drops the reference before the view goes away.
     */
    override fun onDestroyView() {
        if (saveButton != null) {
            saveButton!!.setOnClickListener(null)
            saveButton = null
        }
        super.onDestroyView()
    }

    final override fun onDestroy() {
        if (!disposables.disposed) {
            disposables.dispose()
        }
        super.onDestroy()
    }

    final override fun onStop() {
        disposables.clear()
        super.onStop()
    }

    /**
     * Hides the keyboard and counts one more running task; the indicator becomes visible on every
     * call, whatever the count was.
     */
    fun showLoading() {
        hideKeyboard(activity)
        busyCount.incrementAndGet()
        if (loadingIndicator != null) {
            loadingIndicator!!.setVisibility(View.VISIBLE)
        }
    }

    fun hideLoading() {
        // With two showLoading calls the count is 2: the first hide leaves 1 and the indicator
        // stays visible, and the second reaches 0 and hides it. Using <= 0 means an extra hide,
        // which leaves -1, also hides it.
        if (busyCount.decrementAndGet() <= 0) {
            if (loadingIndicator != null) {
                loadingIndicator!!.setVisibility(View.INVISIBLE)
            }
        }
    }

    /**
     * Pops this screen off the navigation back stack without any save or change check, and does
     * nothing when isFragmentActive is false.
     */
    fun navigateBack() {
        if (isFragmentActive()) {
            // Hide the keyboard.
            hideKeyboard(requireActivity())

            // Navigate back.
            NavHostFragment.findNavController(this).popBackStack()
        }
    }

    /**
     * Back action that first pushes the current input to saveAttachment and then asks
     * hasUnsavedChanges: with changes it shows a discard dialog whose buttons decide the outcome,
     * and without changes it navigates straight back.
     */
    final override fun goBack() {
        if (isFragmentActive()) {
            val fileName = com.bumptech.glide.c_2.m(fileNameInput)
            // Requires onViewCreated to have run, since sharingSwitch is assigned only there.
            val allowExport: Boolean = sharingSwitch!!.isChecked

            // Save data.
            saveAttachment(fileName, allowExport)
            val isChanged: Boolean = hasUnsavedChanges()
            when (isChanged) {
                true -> {
                    val mainContext: Context? = context
                    // With no context, neither the dialog nor the navigation happens, so the
                    // screen stays open.
                    if (mainContext != null) {
                        val alert = AlertDialogBuilder(mainContext, 0)
                        alert.setTitle(R.string.title_discard)
                        alert.setMessage(R.string.descr_discard_poi)
                        alert.setNegativeButton(
                            R.string.action_cancel,
                            DialogClickListener(this, 7)
                        )
                        alert.setPositiveButton(
                            R.string.action_discard,
                            DialogButtonListener(this, 0)
                        )
                        alert.show()
                    }
                }
                else -> {
                    // Navigate back.
                    navigateBack()
                }
            }
        }
    }
}
