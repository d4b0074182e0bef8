/*
 * Click handler for the attachment edit screen, chosen by action code. Code 0 clears the file-name
 * field. Code 1 passes the entered name and the sharing switch state to isChanged. Code 2 and any
 * other code call goBack.
 */
package app.poi;

import android.view.View;
import android.widget.TextView;

public final class FragmentClickListener implements View.OnClickListener {

    public final int action;
    public final AttachmentEditFragment fragment;

    public FragmentClickListener(AttachmentEditFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                TextView nameInput = this.fragment.getFileNameInput();
                if (nameInput != null) {
                    // A missing field is skipped rather than written to.
                    nameInput.setText("");
                }
                return;
            }
            case 1: {
                if (view != null) {
                    view.setEnabled(false);
                }
                AttachmentEditFragment fragment = this.fragment;
                // Leaves the screen only when isChanged returns true.
                if (fragment.isChanged(com.bumptech.glide.c_2.m(fragment.getFileNameInput()),
                        fragment.getSharingSwitch().isChecked())) {
                    fragment.navigateBack();
                }
                // The view is re-enabled after the check, whether or not the screen was left.
                if (view != null) {
                    view.setEnabled(true);
                }
                return;
            }
            case 2: {
                AttachmentEditFragment fragment = this.fragment;
                view.setEnabled(false);
                fragment.goBack();
                view.setEnabled(true);
                return;
            }
            default:
                // Same call as code 2, but the view's enabled state is not touched.
                this.fragment.goBack();
                return;
        }
    }

}
