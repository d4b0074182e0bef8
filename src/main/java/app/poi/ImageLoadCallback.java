/*
 * Drives the preview image of the attachment edit screen through a load, with the int action
 * picking the role: 2 and any value outside 0 to 3 show the loading state on subscription, 0 and 3
 * display a loaded bitmap, and 1 logs a failure and falls back to an unknown-file icon. run hides
 * the loading state. Cases 0 and 3 differ only in background: 0 passes the preview and
 * R.attr.colorSurface to a helper for its color, while 3 uses the fixed color value -1.
 */
package app.poi;

import android.graphics.Bitmap;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import app.dispatch2.ErrorSnackbars;
import app.disposables.Completion;
import app.functions.Action;
import app.functions.Consumer;

import org.me.edispatchesapp.R;

public final class ImageLoadCallback implements Consumer, Action {

    public final int action;
    public final AttachmentEditFragment target;

    public ImageLoadCallback(AttachmentEditFragment target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void accept(final Object obj) {
        switch (action) {
            case 0: {
                final Bitmap bitmap = (Bitmap) obj;
                AttachmentEditFragment fragment = target;
                // Results arriving after the fragment stops being active are dropped, so a late
                // load does not touch a torn-down view.
                if (fragment.isFragmentActive()) {
                    fragment.previewImage.setBackgroundColor(
                            com.bumptech.glide.d_2.h(fragment.previewImage, R.attr.colorSurface));
                    if (fragment.previewImage != null) {
                        // Clearing the tint lets the bitmap show in its own colors rather than
                        // tinted by the view's tint list.
                        fragment.previewImage.setImageTintList(null);
                        fragment.loadingView.setVisibility(View.GONE);
                        fragment.previewImage.setImageBitmap(bitmap);
                        fragment.previewImage.setVisibility(View.VISIBLE);
                    }
                }
                return;
            }
            case 1: {
                final Throwable throwable = (Throwable) obj;
                AttachmentEditFragment fragment = target;
                ErrorSnackbars.logError("set image thumbnail by uri", throwable);
                if (fragment.isFragmentActive()) {
                    AppCompatImageView preview = fragment.previewImage;
                    if (preview != null) {
                        // Unlike the success branches, this one leaves loadingView untouched.
                        preview.setImageResource(R.drawable.ic_file_unknown);
                        fragment.previewImage.setVisibility(View.VISIBLE);
                    }
                }
                return;
            }
            case 2: {
                final Completion completion = (Completion) obj;
                target.showLoading();
                return;
            }
            case 3: {
                final Bitmap bitmap = (Bitmap) obj;
                AttachmentEditFragment fragment = target;
                if (fragment.isFragmentActive()) {
                    fragment.previewImage.setBackgroundColor(-1);
                    if (fragment.previewImage != null) {
                        fragment.previewImage.setImageTintList(null);
                        fragment.loadingView.setVisibility(View.GONE);
                        fragment.previewImage.setImageBitmap(bitmap);
                        fragment.previewImage.setVisibility(View.VISIBLE);
                    }
                }
                return;
            }
            default: {
                final Completion completion = (Completion) obj;
                target.showLoading();
                return;
            }
        }
    }

    @Override
    public final void run() {
        // Ignores the action value, so every instance hides loading the same way.
        target.hideLoading();
    }
}
