/*
 * Callback whose kind picks its role on a POI details screen. With kind 0 it brackets an
 * operation: accept disables the view and shows the fragment's progress indicator, and run hides
 * the indicator and enables the view again. With any other kind, accept opens the given Uri in an
 * external viewer with a scale-up animation from the view. If the content type is not allowed for
 * a POI, it shows a bad-type dialog instead.
 */
package app.dispatch.ui;

import android.app.ActivityOptions;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.dispatch2.BaseFragment2;
import app.disposables.Completion;
import app.functions.Action;
import app.functions.Consumer;
import app.cache.CacheUtils;
import app.transitions.ActivityOptionsHolder;

import com.zalsator.meltavan.ui.map.PoiDetailsFragment;

import org.me.edispatchesapp.R;

public final class PoiDetailsCallback implements Consumer, Action {
    public PoiDetailsCallback(PoiDetailsFragment fragment, View view, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.view = view;
    }

    public final int kind;
    public final PoiDetailsFragment fragment;

    public final View view;

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0: {
                // The Completion value itself is not used; only the fact of the call matters.
                Completion completion = (Completion) obj;
                this.view.setEnabled(false);
                if (this.fragment.isFragmentActive()) {
                    View progressView = this.fragment.progressIndicator;
                    if (progressView != null) {
                        progressView.setVisibility(0);
                    }
                }
                break;
            }
            default: {
                View view = this.view;
                Uri uri = (Uri) obj;
                PoiDetailsFragment fragment = this.fragment;
                // Nothing is opened once the fragment is no longer active, since requireContext
                // throws when no context is attached.
                if (fragment.isFragmentActive()) {
                    String mimeType = CacheUtils.getContentType(fragment.requireContext(), uri);
                    // Types a POI may not carry get a message instead of an intent.
                    if (CacheUtils.isValidPoiAttachmentType(mimeType)) {
                        try {
                            Intent intent = new Intent("android.intent.action.VIEW");
                            intent.setDataAndType(uri, mimeType);
                            // Grant the viewer read access to the URI
                            intent.addFlags(1);
                            // The launch animation is built from the view and its current width
                            // and height.
                            ActivityOptionsHolder options = ActivityOptionsHolder.scaleUpFrom(view, view.getWidth(), view.getHeight());
                            fragment.requireContext().startActivity(intent, ((ActivityOptions) options.options).toBundle());
                        } catch (Exception e) {
                            // Any launch failure, such as no matching activity, is reported with
                            // the file's type.
                            BaseFragment2.showOpenFileError(fragment.getActivity(), uri);
                        }
                    } else {
                        BaseFragment2.showBadFileTypeDialog(R.string.descr_bad_poi_open_file_type, fragment.requireContext());
                    }
                }
                break;
            }
        }
    }

    @Override
    public final void run() {
        PoiDetailsFragment fragment = this.fragment;
        if (fragment.isFragmentActive()) {
            View progressView = fragment.progressIndicator;
            if (progressView != null) {
                progressView.setVisibility(4);
            }
        }
        // The view is enabled again even when the fragment is inactive, so the control does not
        // stay disabled after the operation ends.
        this.view.setEnabled(true);
    }
}
