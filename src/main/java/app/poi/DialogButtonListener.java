/*
 * Dialog button handler for the attachment edit screen. Action code 0 navigates back and any other
 * code refreshes the fragment's view. The index of the pressed button is not used.
 */
package app.poi;

import android.content.DialogInterface;

public final class DialogButtonListener implements DialogInterface.OnClickListener {

    public final int action;
    public final AttachmentEditFragment fragment;

    public DialogButtonListener(AttachmentEditFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        switch (action) {

            default:
                fragment.refreshView();
                break;

            case 0:
                fragment.navigateBack();
                break;
        }
    }
}
