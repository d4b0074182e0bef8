/*
 * Produces a preview Bitmap for a content URI on subscription, with the int action choosing how: 0
 * renders the first page of a PDF, any other value decodes the file as an image sized to half the
 * window. Each branch hands the result to the observer only while it is not disposed, and routes
 * an IOException to reportUnhandled under the same check; a null bitmap emits nothing.
 */
package app.poi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.fragment.app.Fragment;

import app.alerts.WindowUtils;
import app.rx.CallbackObserver;
import app.rx.core.Source;
import app.helpers.AppUtils;

import java.io.IOException;

public final class ThumbnailLoader implements Source {

    public final int action;
    public final AttachmentEditFragment fragment;
    public final Uri uri;

    public ThumbnailLoader(AttachmentEditFragment fragment, Uri uri, int action) {
        this.action = action;
        this.fragment = fragment;
        this.uri = uri;
    }

    @Override
    public final void subscribe(final CallbackObserver callbackObserver) {
        switch (action) {
            case 0: {
                // Renders the first page of a PDF document
                final Fragment fragment = this.fragment;
                try {
                    Context context = fragment.requireContext().getApplicationContext();
                    Bitmap bitmap;
                    // Try-with-resources closes the page, then the renderer, then the descriptor,
                    // even when rendering throws.
                    try (ParcelFileDescriptor descriptor = context.getContentResolver().openFileDescriptor(uri, "r");
                            PdfRenderer renderer = new PdfRenderer(descriptor);
                            PdfRenderer.Page page = renderer.openPage(0)) {
                        // The bitmap matches the page size in points one to one, so a 612 by 792
                        // page gives a 612 by 792 ARGB_8888 bitmap of 1,938,816 bytes.
                        bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
                        // RENDER_MODE_FOR_DISPLAY with null clip and transform draws the whole
                        // page scaled to fill the bitmap.
                        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    }
                    if (!callbackObserver.isDisposed() && bitmap != null) {
                        callbackObserver.trySuccess(bitmap);
                    }
                } catch (IOException ignore) {
                    if (!callbackObserver.isDisposed()) {
                        callbackObserver.reportUnhandled(ignore);
                    }
                }
                return;
            }
            default: {
                // Decodes an image scaled to half the screen size
                final Fragment fragment = this.fragment;
                try {
                    // On a 1080 by 2340 window this asks decodeBitmap for 540 by 1170; integer
                    // division drops an odd pixel, so a width of 1081 also gives 540.
                    int width = WindowUtils.windowWidth(fragment.requireActivity()) / 2;
                    int height = WindowUtils.windowHeight(fragment.requireActivity()) / 2;
                    Bitmap bitmap = AppUtils.decodeBitmap(fragment.requireContext(), uri, width, height);
                    if (!callbackObserver.isDisposed() && bitmap != null) {
                        callbackObserver.trySuccess(bitmap);
                    }
                } catch (IOException ignore) {
                    if (!callbackObserver.isDisposed()) {
                        callbackObserver.reportUnhandled(ignore);
                    }
                }
                return;
            }
        }
    }
}
