/*
 * Handles the results that come back to the new-attachment fragment: a camera permission answer,
 * the outcome of taking a photo, and a picked file, with the int action choosing which; run sends
 * the fragment back. Photo and picked-file results pass the same two checks, type then size,
 * before the attachment stored in the view model's SavedStateHandle under
 * "PoiNewFileViewModel.poiNewFile" gets its new source. A failed check shows the matching dialog
 * and leaves the stored attachment as it was.
 */
package app.poi;

import android.content.Context;
import android.net.Uri;

import androidx.lifecycle.SavedStateHandle;

import app.functions.Action;
import app.activityresult.PermissionCallback;
import app.storage.FileUtils;

import com.zalsator.meltavan.ui.map.edit.PoiNewAttachment;
import com.zalsator.meltavan.ui.map.edit.PoiNewAttachmentFragment;

public final class AttachmentPickResultHandler implements PermissionCallback, Action {

    public final int action;
    public final PoiNewAttachmentFragment fragment;

    public AttachmentPickResultHandler(PoiNewAttachmentFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onResult(final Object obj) {
        int a = action;
        switch (a) {
            case 0: {
                final Boolean isGranted = (Boolean) obj;
                PoiNewAttachmentFragment fragment = this.fragment;
                // A refused permission does nothing here; no dialog is shown.
                if (isGranted) {
                    fragment.capturePhoto();
                }
                break;
            }

            case 2: {
                final Boolean isGranted2 = (Boolean) obj;
                PoiNewAttachmentFragment fragment2 = fragment;
                // The Boolean only reports success; the image itself is read from the fragment's
                // pendingPhotoUri, not from obj.
                if (fragment2.isFragmentActive() && isGranted2) {
                    Context context = fragment2.requireContext();
                    boolean typeOk = false;
                    Uri photoUri = fragment2.pendingPhotoUri;
                    // typeOk stays false when there is no pending URI or when the call on the MIME
                    // type returns true, and either case ends in the bad-type dialog.
                    if (photoUri != null) {
                        String mimeType = FileUtils.getMimeType(context, photoUri);
                        if (!com.bumptech.glide.c_2.u(mimeType)) {
                            typeOk = PoiNewAttachmentFragment.ALLOWED_MIME_TYPES.contains(mimeType);
                        }
                    }
                    if (typeOk) {
                        long fileSize = FileUtils.getFileSize(fragment2.requireContext(), fragment2.pendingPhotoUri);
                        // The limit is exclusive: a size of 15999999 passes, while exactly
                        // 16000000 shows the size dialog.
                        if (16000000L > fileSize) {
                            PoiNewFileViewModel attachmentViewModel = fragment2.attachmentViewModel;
                            if (attachmentViewModel != null) {
                                final Context context2 = fragment2.requireContext();
                                final Uri pendingPhotoUri = fragment2.pendingPhotoUri;
                                final SavedStateHandle savedStateHandle = attachmentViewModel.savedStateHandle;
                                final PoiNewAttachment file = (PoiNewAttachment) savedStateHandle.get("PoiNewFileViewModel.poiNewFile");
                                if (file != null) {
                                    // The last argument is true for a camera photo and false for a
                                    // picked file.
                                    file.setSource(context2, pendingPhotoUri, fileSize, true);
                                    // Writing the object back under the same key makes the handle
                                    // publish it again to any LiveData taken for that key;
                                    // changing it in place alone would not notify observers.
                                    savedStateHandle.set("PoiNewFileViewModel.poiNewFile", file);
                                }
                            }
                        } else {
                            fragment2.showBadFileSizeDialog();
                        }
                    } else {
                        fragment2.showBadFileTypeDialog();
                    }
                }
                break;
            }

            default: {
                final Uri result3 = (Uri) obj;
                PoiNewAttachmentFragment fragment3 = fragment;
                // A null Uri, as when the picker is closed without a choice, ends the handling
                // with no dialog.
                if (fragment3.isFragmentActive() && result3 != null) {
                    String mimeType3 = FileUtils.getMimeType(fragment3.requireContext(), result3);
                    boolean typeOk3 = false;
                    if (!com.bumptech.glide.c_2.u(mimeType3)) {
                        typeOk3 = PoiNewAttachmentFragment.ALLOWED_MIME_TYPES.contains(mimeType3);
                    }
                    if (typeOk3) {
                        long fileSize3 = FileUtils.getFileSize(fragment3.requireContext(), result3);
                        if (16000000L > fileSize3) {
                            PoiNewFileViewModel attachmentViewModel3 = fragment3.attachmentViewModel;
                            if (attachmentViewModel3 != null) {
                                final Context context3 = fragment3.requireContext();
                                final SavedStateHandle savedStateHandle3 = attachmentViewModel3.savedStateHandle;
                                final PoiNewAttachment file3 = (PoiNewAttachment) savedStateHandle3.get("PoiNewFileViewModel.poiNewFile");
                                if (file3 != null) {
                                    file3.setSource(context3, result3, fileSize3, false);
                                    savedStateHandle3.set("PoiNewFileViewModel.poiNewFile", file3);
                                }
                            }
                        } else {
                            fragment3.showBadFileSizeDialog();
                        }
                    } else {
                        fragment3.showBadFileTypeDialog();
                    }
                }
            }
        }
    }

    @Override
    public final void run() {
        // Used as an Action, the instance only navigates back, whatever its action value.
        fragment.navigateBack();
    }
}
