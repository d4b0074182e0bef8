/*
 * Turns taps on attachment controls into the next step of adding an attachment to a point of
 * interest, with the int action chosen at construction selecting the behaviour. Action 0 opens the
 * fragment's add-attachment dialog, action 1 goes to the camera, and any other value opens the
 * photo picker; the last two first dismiss that dialog if it is showing and clear the fragment's
 * reference to it. In every branch the tapped view is disabled while the handler runs and enabled
 * again before it returns.
 */
package app.poi;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.zalsator.meltavan.ui.map.edit.PoiNewAttachmentFragment;

public final class AttachmentButtonListener implements View.OnClickListener {

    /**
     * Branch selector read by onClick: 0 and 1 have their own cases, and every other value falls
     * to the picker branch.
     */
    public final int action;
    public final PoiNewAttachmentFragment fragment;

    public AttachmentButtonListener(PoiNewAttachmentFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        int a = action;
        PoiNewAttachmentFragment fragment = this.fragment;
        switch (a) {

            default:
                view.setEnabled(false);
                if (fragment.addAttachmentDialog != null && fragment.addAttachmentDialog.isShowing()) {
                    fragment.addAttachmentDialog.dismiss();
                    // Clearing the reference after dismissing keeps a later tap from dismissing a
                    // dialog that is already gone.
                    fragment.addAttachmentDialog = null;
                }
                fragment.photoPickerLauncher.launch(
                        (String[]) PoiNewAttachmentFragment.ALLOWED_MIME_TYPES.toArray(new String[0]));
                view.setEnabled(true);
                break;

            case 1:
                view.setEnabled(false);
                if (fragment.addAttachmentDialog != null && fragment.addAttachmentDialog.isShowing()) {
                    fragment.addAttachmentDialog.dismiss();
                    fragment.addAttachmentDialog = null;
                }
                // Without an attached context neither capture nor the permission request happens,
                // but the view is still re-enabled.
                Context context = fragment.getContext();
                if (context != null) {
                    // A result of 0 is PackageManager.PERMISSION_GRANTED, so capture starts at
                    // once; otherwise the fragment's permission launcher asks for the camera
                    // first.
                    if (ContextCompat.checkSelfPermission(context, "android.permission.CAMERA") == 0) {
                        fragment.capturePhoto();
                    } else {
                        fragment.cameraPermissionLauncher.launch("android.permission.CAMERA");
                    }
                }
                view.setEnabled(true);
                break;

            case 0:
                if (view != null) {
                    view.setEnabled(false);
                }
                fragment.showAddAttachmentDialog();
                if (view != null) {
                    view.setEnabled(true);
                }
                break;

        }
    }
}
