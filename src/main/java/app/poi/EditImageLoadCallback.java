/*
 * Reacts to the stages of loading an image for the edit-attachment screen: accept with action 0
 * takes the subscription's Completion and shows the loading state, any other action takes a
 * Throwable, logs it and shows an error message, and run hides the loading state.
 */
package app.poi;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.dispatch2.ErrorSnackbars;
import app.disposables.Completion;
import app.functions.Action;
import app.functions.Consumer;
import app.dialog.MessageDialogs;

import com.zalsator.meltavan.ui.map.edit.PoiEditAttachmentFragment;

import org.me.edispatchesapp.R;

public final class EditImageLoadCallback implements Consumer, Action {

    public final int action;
    public final PoiEditAttachmentFragment fragment;

    public EditImageLoadCallback(PoiEditAttachmentFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void accept(final Object obj) {
        switch (action) {

            case 0: {
                final Completion completion = (Completion) obj;
                fragment.showLoading();
                break;
            }

            default: {
                final Throwable throwable = (Throwable) obj;
                Fragment fragment = this.fragment;
                ErrorSnackbars.logError("downloading image", throwable);
                // When the fragment has no view, the error is only logged and no message is shown.
                View rootView = fragment.getView();
                if (rootView != null) {
                    MessageDialogs.show(rootView, R.string.error_image_view);
                }
            }
        }
    }

    @Override
    public final void run() {
        // As an Action this ignores the action value.
        fragment.hideLoading();
    }
}
