/*
 * Lets the user attach a new file to a point of interest being edited. On view creation it checks
 * and reads the required poiNewAttachment argument and stores it in the view model's saved state
 * twice: as the original under origPoiNewFile, and as a separate working entry under poiNewFile.
 * If the attachment already has a uri, saving is enabled; otherwise a dialog offers to take a
 * photo or choose a file. hasUnsavedChanges compares the two stored entries, and saveAttachment
 * writes the name and sharing flag from the UI into the working entry. isChanged and refreshView
 * hand the working entry to the POI being edited.
 */
package com.zalsator.meltavan.ui.map.edit

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.h1_2
import androidx.lifecycle.ViewModelProvider
import app.chat.DialogClickListener
import app.chat.DispatchingObserver as FragmentObserver
import app.chat.CallbackDispatcher as PhotoFileConsumer
import app.chat.MultiTaskCallback as PoiAttachmentAction
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import app.diagnostics.SupportDiagnostics
import androidx.activity.result.ActivityResultLauncher as c_2
import f8.b_2
import h.g_2
import h.k_2
import java.io.File
import java.io.Serializable
import java.text.SimpleDateFormat
import org.me.edispatchesapp.R
import app.poi.AttachmentButtonListener
import app.poi.AttachmentEditFragment
import app.poi.AttachmentPickResultHandler
import app.poi.PoiNewAttachmentFragmentArgs
import app.poi.PoiNewFileViewModel
import app.cache.CacheUtils

class PoiNewAttachmentFragment : AttachmentEditFragment() {
    companion object {
        /**
         * Accepted MIME types are JPEG, PNG and GIF images plus PDF documents; the list elements
         * are typed as nullable strings.
         */
        @JvmField
        val ALLOWED_MIME_TYPES: List<String?> =
            listOf("image/jpeg", "image/png", "image/gif", "application/pdf")
    }

    /**
     * Assigned in onViewCreated and null before that, so hasUnsavedChanges, refreshView, isChanged
     * and saveAttachment fall back to their defaults until the view exists.
     */
    @JvmField
    var attachmentViewModel: PoiNewFileViewModel? = null
    /**
     * Cleared in onDestroyView together with its listener, so the fragment holds no reference to a
     * destroyed view.
     */
    @JvmField
    var updateButton: MaterialButton? = null
    /**
     * Being lateinit, any read before onViewCreated throws UninitializedPropertyAccessException,
     * and onDestroyView leaves it set.
     */
    lateinit var addFileButton: MaterialCardView

    /**
     * Kept so showAddAttachmentDialog can check isShowing before opening a second dialog, and so
     * onDestroyView can dismiss it.
     */
    @JvmField
    var addAttachmentDialog: k_2? = null
    @JvmField
    var pendingPhotoUri: Uri? = null

    lateinit var cameraPermissionLauncher: c_2<Any>
    lateinit var cameraLauncher: c_2<Any>
    lateinit var photoPickerLauncher: c_2<Any>

    /**
     * The launchers are registered here and not on a click, because registerForActivityResult
     * throws once the fragment is past the created state; each AttachmentPickResultHandler gets
     * this fragment and its own index (0, 2, 3).
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cameraPermissionLauncher =
            registerForActivityResult(
                h1_2(4),
                AttachmentPickResultHandler(this, 0)
            )
        cameraLauncher =
            registerForActivityResult(
                h1_2(2),
                AttachmentPickResultHandler(this, 2)
            )
        photoPickerLauncher =
            registerForActivityResult(
                h1_2(1),
                AttachmentPickResultHandler(this, 3)
            )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_poi_edit_attachment, container, false)
    }

    override fun onDestroyView() {
        // The button reference and the dialog are released before super.onDestroyView, so neither
        // outlives the view hierarchy.
        updateButton?.let { button ->
            button.setOnClickListener(null)
            updateButton = null
        }
        addAttachmentDialog?.let { dialog ->
            dialog.dismiss()
            addAttachmentDialog = null
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateButton = view.findViewById(R.id.mb_change_attachment)
        // Both buttons use AttachmentButtonListener index 0, so they trigger the same handling.
        updateButton!!.setOnClickListener(AttachmentButtonListener(this, 0))
        addFileButton = view.findViewById(R.id.mcv_add_file)
        addFileButton.setOnClickListener(AttachmentButtonListener(this, 0))
        // Scoped to this fragment, so the saved-state entries below survive configuration changes
        // along with the view model.
        attachmentViewModel = ViewModelProvider(this)[PoiNewFileViewModel::class.java]
        // With no arguments at all, nothing is stored or observed, and saveButton keeps its
        // current state.
        arguments?.let { args ->
            val fragmentArgs = PoiNewAttachmentFragmentArgs()
            // The class loader is set so that the stored attachment can be unmarshalled with the
            // loader of the generated argument class.
            args.classLoader = PoiNewAttachmentFragmentArgs::class.java.classLoader
            if (!args.containsKey("poiNewAttachment")) {
                throw IllegalArgumentException("Required argument \"poiNewAttachment\" is missing and does not have an android:defaultValue")
            }
            // This checks the declared type, not the value, and throws only if PoiNewAttachment is
            // neither Parcelable nor Serializable.
            if (!Parcelable::class.java.isAssignableFrom(PoiNewAttachment::class.java)
                && !Serializable::class.java.isAssignableFrom(PoiNewAttachment::class.java)
            ) {
                throw UnsupportedOperationException(
                    PoiNewAttachment::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            @Suppress("DEPRECATION")
            val passedAttachment = args.get("poiNewAttachment") as PoiNewAttachment?
                ?: throw IllegalArgumentException("Argument \"poiNewAttachment\" is marked as non-null but was passed a null value.")
            fragmentArgs.arguments.put("poiNewAttachment", passedAttachment)
            val poiAttachment = fragmentArgs.poiNewAttachment
            val savedStateHandle = attachmentViewModel!!.savedStateHandle
            // The original is overwritten on every view creation, while the working entry below is
            // set only when it is absent.
            savedStateHandle.set("PoiNewFileViewModel.origPoiNewFile", poiAttachment)
            // State restoration for rotation etc will already have this entry set.
            if (savedStateHandle.get<PoiNewAttachment>("PoiNewFileViewModel.poiNewFile") == null) {
                // A separately constructed PoiNewAttachment is stored here, so hasUnsavedChanges
                // has two entries to compare.
                savedStateHandle.set("PoiNewFileViewModel.poiNewFile", PoiNewAttachment(poiAttachment))
            }
            // Bound to viewLifecycleOwner, so FragmentObserver index 11 stops receiving updates
            // when the view is destroyed.
            savedStateHandle.getLiveData<PoiNewAttachment>("PoiNewFileViewModel.poiNewFile")
                .observe(viewLifecycleOwner, FragmentObserver(this, 11))
            // Directly open a local attachment, otherwise force pick one.
            if (poiAttachment.uri != null) {
                saveButton!!.isEnabled = true
            } else {
                // With no uri yet, the dialog opens and the save button is relabelled Add and
                // disabled.
                showAddAttachmentDialog()
                saveButton!!.setText(R.string.action_add)
                saveButton!!.isEnabled = false
            }
        }
    }

    /**
     * Returns true only when an original exists and differs from the working entry by equals. A
     * null working entry beside a non-null original counts as changed; a missing view model or a
     * missing original returns false.
     */
    override fun hasUnsavedChanges(): Boolean {
        attachmentViewModel?.let { model ->
            val savedStateHandle = model.savedStateHandle
            val attachment = savedStateHandle.get<PoiNewAttachment>("PoiNewFileViewModel.poiNewFile")
            val originalAttachment =
                savedStateHandle.get<PoiNewAttachment>("PoiNewFileViewModel.origPoiNewFile")
            if (originalAttachment != null && originalAttachment != attachment) {
                return true
            }
        }
        return false
    }

    /**
     * Runs the save only when both view models exist and the working entry is either missing or
     * has a uri; every other case falls through to navigateBack.
     */
    override fun refreshView() {
        val poiViewModel = viewModel
        val model = attachmentViewModel
        if (poiViewModel != null && model != null) {
            val attachment = model.savedStateHandle.get<PoiNewAttachment>("PoiNewFileViewModel.poiNewFile")
            if (attachment == null || attachment.uri != null) {
                val context = requireContext()
                val currentAttachment =
                    model.savedStateHandle.get<PoiNewAttachment>("PoiNewFileViewModel.poiNewFile")
                val poi = poiViewModel.poiEdit
                // With a POI being edited, PoiAttachmentAction (index 4) runs with the view model,
                // the POI, the working entry and the context, and blockingAwait makes the action
                // wait for it; without a POI, kd.e_2.a is used instead.
                val saveCompletable: dd.a_2 =
                    if (poi != null) {
                        kd.c_2(app.functions.Action { app.completables.DeferredOperator(PoiAttachmentAction(poiViewModel, poi, currentAttachment, context, 4), 0).blockingAwait() }, 0)
                    } else {
                        kd.e_2.a
                    }
                val scheduledSave = saveCompletable.f(ud.e_2.c).c(cd.b_2.a())
                // Errors are logged through SupportDiagnostics, and the other callback is
                // AttachmentPickResultHandler index 1.
                val observer = jd.c_2(
                    0,
                    app.functions.Consumer { throwable -> SupportDiagnostics.logThrowable(throwable as Throwable) },
                    AttachmentPickResultHandler(this, 1)
                )
                scheduledSave.d(observer)
                // Tracked in disposables with the fragment's other subscriptions; the return then
                // skips navigateBack.
                disposables.add(observer)
                return
            }
        }
        navigateBack()
    }

    /**
     * Writes the UI name and sharing flag into the working entry and, when a POI is being edited,
     * into its newAttachments before persisting it. It returns true whenever the entry has a uri,
     * even with no POI, and the !! throws if the working entry is missing.
     */
    override fun isChanged(fileName: String, sharing: Boolean): Boolean {
        val model = attachmentViewModel
        val poiViewModel = viewModel
        if (model != null && poiViewModel != null) {
            val attachment = model.savedStateHandle.get<PoiNewAttachment>("PoiNewFileViewModel.poiNewFile")!!
            if (attachment.uri != null) {
                attachment.selected = sharing
                attachment.name = fileName
                poiViewModel.poiEdit?.let { poi ->
                    val attachments = poi.newAttachments
                    // Any entry with this attachment's id is removed before adding, so the POI list
                    // holds this attachment once and it ends up last.
                    attachments.removeIf { newAttachment -> (newAttachment as PoiNewAttachment).id == attachment.id }
                    attachments.add(attachment)
                    poiViewModel.persistPoi(poi)
                }
                return true
            }
        }
        return false
    }

    /**
     * Setting the same key again, even with the same object, pushes the value to the LiveData
     * observed in onViewCreated.
     */
    override fun saveAttachment(fileName: String, sharing: Boolean) {
        // Update attachment state from UI.
        attachmentViewModel?.let { model ->
            val savedStateHandle = model.savedStateHandle
            val attachment = savedStateHandle.get<PoiNewAttachment>("PoiNewFileViewModel.poiNewFile")
            if (attachment != null) {
                attachment.selected = sharing
                attachment.name = fileName
                savedStateHandle.set("PoiNewFileViewModel.poiNewFile", attachment)
            }
        }
    }

    /**
     * Does nothing without a context. The file name is the local time to the second in
     * yyyyMMdd_HHmmss form, with no extension, so two captures within the same second get the same
     * name.
     */
    fun capturePhoto() {
        context?.let { ctx ->
            val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(System.currentTimeMillis())
            val pictureFile = CacheUtils.getMediaCustomDir(ctx)
            // Builds the output file off the main thread, then hands it over on the main thread.
            val outputFile = nd.z_2(java.util.concurrent.Callable { File(pictureFile, timeStamp) }, 1)
                .g(ud.e_2.c)
                .d(cd.b_2.a())
            // PhotoFileConsumer index 24 receives the built file together with the fragment and
            // context, and errors are only logged.
            val observer = jd.c_2(
                1,
                PhotoFileConsumer(24, this, ctx),
                app.functions.Consumer { throwable -> SupportDiagnostics.logThrowable(throwable as Throwable) }
            )
            outputFile.e(observer)
            disposables.add(observer)
        }
    }

    /**
     * The OK label, title and description strings are set, then n() is called; a RuntimeException
     * from it is logged instead of thrown.
     */
    fun showBadFileTypeDialog() {
        val alertDialog = b_2(requireContext(), 0)
        alertDialog.u(R.string.action_ok, DialogClickListener(12))
        alertDialog.w(R.string.title_bad_file_type)
        alertDialog.o(R.string.descr_bad_file_type)
        try {
            alertDialog.n()
        } catch (ex: RuntimeException) {
            SupportDiagnostics.logThrowable(ex)
        }
    }

    /**
     * Does nothing when isFragmentActive is false or the stored dialog is still showing, so
     * repeated calls open at most one dialog.
     */
    fun showAddAttachmentDialog() {
        if (isFragmentActive()) {
            if (addAttachmentDialog == null || !addAttachmentDialog!!.isShowing) {
                // Show a dialog to ask the user if they'd like to take a new photo
                // or pick an existing attachment.
                val addAttachmentDialog = b_2(
                    requireContext(), 0
                )
                addAttachmentDialog.w(R.string.title_add_attachment)
                val dialogView =
                    requireActivity().layoutInflater.inflate(R.layout.dialog_add_attachment, null)

                dialogView.findViewById<MaterialButton>(R.id.bt_take_photo)
                    .setOnClickListener(AttachmentButtonListener(this, 1))
                dialogView.findViewById<MaterialButton>(R.id.bt_choose_file)
                    .setOnClickListener(AttachmentButtonListener(this, 2))

                (addAttachmentDialog.r as g_2).let {
                    it.t = dialogView
                    it.s = 0
                }

                // Stored before show so that later calls and onDestroyView see this dialog.
                this.addAttachmentDialog = addAttachmentDialog.e()
                this.addAttachmentDialog!!.show()
            }
        }
    }

    /**
     * Same pattern as showBadFileTypeDialog, using the file-size strings and DialogClickListener
     * index 13.
     */
    fun showBadFileSizeDialog() {
        val alertDialog = b_2(requireContext(), 0)
        alertDialog.u(R.string.action_ok, DialogClickListener(13))
        alertDialog.w(R.string.title_bad_file_size)
        alertDialog.o(R.string.descr_bad_file_size)
        try {
            alertDialog.n()
        } catch (ex: RuntimeException) {
            SupportDiagnostics.logThrowable(ex)
        }
    }
}
