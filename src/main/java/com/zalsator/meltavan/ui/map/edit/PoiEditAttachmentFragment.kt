/*
 * Edits one POI attachment's name and shared flag. The required "poiAttachment" argument is
 * checked and read into PoiEditAttachmentFragmentArgs. It is then stored in the fragment-scoped
 * PoiAttachmentViewModel's saved state as the original, with a working copy under a second key.
 * saveAttachment and isChanged write the working copy, and hasUnsavedChanges compares it with the
 * original. isChanged and refreshView move the working copy between the removedAttachments and
 * attachments lists of the shared PoiEditViewModel edit and persist that edit.
 */
package com.zalsator.meltavan.ui.map.edit

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.zalsator.meltavan.data.models.PoiAttachment
import app.chat.DispatchingObserver as PoiEditAttachmentObserver
import java.io.Serializable
import org.me.edispatchesapp.R
import app.poi.AttachmentEditFragment
import app.poi.AttachmentGuiIdMatcher
import app.poi.PoiAttachmentViewModel
import app.poi.PoiEditAttachmentFragmentArgs
import app.poi.PoiEditViewModel

public class PoiEditAttachmentFragment : AttachmentEditFragment() {
  @JvmField var attachmentViewModel: PoiAttachmentViewModel? = null

  override fun onCreateView(
      layoutInflater: LayoutInflater,
      viewGroup: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    val viewInflate = layoutInflater.inflate(
      R.layout.fragment_poi_edit_attachment,
      viewGroup, false
    )
    return viewInflate
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // These visibilities are set before the argument check, so they apply even when the method
    // returns early.
    fileNameText!!.setVisibility(8)
    loadingView!!.setVisibility(0)
    // Without arguments no view model is created. hasUnsavedChanges then returns false, isChanged
    // returns true, and saveAttachment and refreshView do nothing.
    if (arguments == null) {
      return
    }
    val bundle = requireArguments()
    val fromBundle = PoiEditAttachmentFragmentArgs()
    bundle.classLoader = PoiEditAttachmentFragmentArgs::class.java.classLoader
    if (!bundle.containsKey("poiAttachment")) {
      throw IllegalArgumentException("Required argument \"poiAttachment\" is missing and does not have an android:defaultValue")
    }
    if (!Parcelable::class.java.isAssignableFrom(PoiAttachment::class.java)
      && !Serializable::class.java.isAssignableFrom(PoiAttachment::class.java)
    ) {
      throw UnsupportedOperationException(
        PoiAttachment::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
      )
    }
    val argAttachment = bundle.get("poiAttachment") as PoiAttachment?
    if (argAttachment == null) {
      throw IllegalArgumentException("Argument \"poiAttachment\" is marked as non-null but was passed a null value.")
    }
    fromBundle.arguments.put("poiAttachment", argAttachment)
    val fileViewModel = ViewModelProvider(this).get(PoiAttachmentViewModel::class.java)
    attachmentViewModel = fileViewModel
    val poiAttachment = fromBundle.getPoiAttachment()
    val savedState = fileViewModel.savedState
    // The original is rewritten on each view creation. The working copy is built from the argument
    // only when none is stored, so after recreation earlier edits remain and are still compared
    // with the argument.
    savedState.set("PoiEditFileViewModel.originalPoiAttachment", poiAttachment)
    if (savedState.get<Any>("PoiEditFileViewModel.poiAttachment") == null) {
      savedState.set("PoiEditFileViewModel.poiAttachment", PoiAttachment(poiAttachment))
    }
    attachmentViewModel!!.savedState.getLiveData<PoiAttachment>("PoiEditFileViewModel.poiAttachment").observe(
      viewLifecycleOwner,
      PoiEditAttachmentObserver(
        this, 10
      )
    )
  }

  /**
   * Falls back to a new PoiAttachment when no working copy exists. Calling set makes the handle's
   * LiveData emit even when the same object was changed in place.
   */
  override fun saveAttachment(name: String, isShared: Boolean) {
    val fileViewModel: PoiAttachmentViewModel? = attachmentViewModel
    if (fileViewModel != null) {
      val savedState = fileViewModel.savedState
      var attachment = savedState.get<Any>("PoiEditFileViewModel.poiAttachment") as PoiAttachment?
      if (attachment == null) {
        attachment = PoiAttachment()
      }
      attachment.isShared = isShared
      attachment.name = name
      savedState.set("PoiEditFileViewModel.poiAttachment", attachment)
    }
  }

  /**
   * Always returns true. The working copy is changed in place without set, so its LiveData does
   * not emit. Entries matched by AttachmentGuiIdMatcher index 0 are dropped from
   * removedAttachments, the copy is appended, and the edit is persisted.
   */
  override fun isChanged(name: String, isShared: Boolean): Boolean {
    val fileViewModel = attachmentViewModel
    if (fileViewModel != null && viewModel != null) {
      val attachment = fileViewModel.savedState.get<Any>("PoiEditFileViewModel.poiAttachment") as PoiAttachment?
      attachment!!.name = name
      attachment.isShared = isShared
      val editViewModel: PoiEditViewModel = viewModel!!
      val poiEditState = editViewModel.getPoiEdit()
      if (poiEditState != null) {
        val list = poiEditState.removedAttachments
        list.removeIf(
          AttachmentGuiIdMatcher(attachment, 0)
        )
        list.add(attachment)
        editViewModel.persistPoi(poiEditState)
      }
    }
    return true
  }

  /**
   * Relies on PoiAttachment equality. Renaming the working copy through saveAttachment makes it
   * differ from the original and gives true; with no original stored the result is false.
   */
  override fun hasUnsavedChanges(): Boolean {
    val fileViewModel: PoiAttachmentViewModel = attachmentViewModel ?: return false
    val savedState = fileViewModel.savedState
    val attachment = savedState.get<Any>("PoiEditFileViewModel.poiAttachment") as PoiAttachment?
    val originalAttachment = savedState.get<Any>("PoiEditFileViewModel.originalPoiAttachment") as PoiAttachment?
    return originalAttachment != null && originalAttachment != attachment
  }

  /**
   * Appends the working copy to attachments and removes matching entries from removedAttachments.
   * Returns without navigating back if either view model is missing, but navigates back even when
   * there is no current edit.
   */
  override fun refreshView() {
    val editViewModel = viewModel ?: return
    val fileViewModel = attachmentViewModel ?: return
    val attachment = fileViewModel.savedState.get<Any>("PoiEditFileViewModel.poiAttachment") as PoiAttachment?
    val poiEditState = editViewModel.getPoiEdit()
    if (poiEditState != null) {
      poiEditState.attachments.add(attachment)
      poiEditState.removedAttachments.removeIf(
        AttachmentGuiIdMatcher(attachment, 1)
      )
      editViewModel.persistPoi(poiEditState)
    }
    navigateBack()
  }
}
