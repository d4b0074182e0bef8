/*
 * Reacts to the subscriber-org loading steps of the tones settings screen by acting on the parent
 * SettingsTonesFragment. As a Consumer, kind 0 shows the progress indicator and a "no tones"
 * message in the empty view, and any other kind logs the received value as an error. As an Action,
 * run hides both views whatever the kind, but only while the parent is active.
 */
package app.settings;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.zalsator.meltavan.ui.NoItemsView;
import com.zalsator.meltavan.ui.settings.SettingsTonesFragment;
import com.zalsator.meltavan.ui.settings.SettingsTonesPreferenceFragment;

import org.me.edispatchesapp.R;

public final class SubscriberOrgsCallback implements app.functions.Consumer, app.functions.Action {

        public SubscriberOrgsCallback(SettingsTonesPreferenceFragment fragment, int i) {
            this.kind = i;
            this.fragment = fragment;
        }

    @Override
    public void accept(Object o) {
        switch (this.kind) {
            case 0:
                Fragment parentFragment = this.fragment.getParentFragment();
                // Nothing happens unless the parent is a SettingsTonesFragment, and the argument o
                // is not used for this kind.
                if (parentFragment instanceof SettingsTonesFragment) {
                    SettingsTonesFragment fragment = (SettingsTonesFragment) parentFragment;
                    View view = fragment.progressIndicator;
                    // Each view is null-checked and skipped on its own, so a missing indicator
                    // does not stop the empty view from updating.
                    if (view != null) {
                        view.setVisibility(View.VISIBLE);
                    }
                    NoItemsView noItemsView = fragment.noItemsView;
                    if (noItemsView != null) {
                        // The title is blanked so only the summary text shows.
                        noItemsView.setTitle("");
                        fragment.noItemsView.setSummary(R.string.descr_no_tones_start);
                        fragment.noItemsView.setVisibility(View.VISIBLE);
                    }
                    return;
                }
                return;
            default:
                // The cast assumes a Throwable for this kind, and any other type throws
                // ClassCastException.
                this.fragment.logError("getting subscriber orgs", (Throwable) o);
                return;
        }
    }

    @Override
    public void run() {
        // run ignores kind, so an instance of either kind clears the loading state.
        Fragment parentFragment = this.fragment.getParentFragment();
        if (parentFragment instanceof SettingsTonesFragment) {
            SettingsTonesFragment fragment = (SettingsTonesFragment) parentFragment;
            // Unlike accept, this also requires the parent to be active before it touches the
            // views.
            if (fragment.isFragmentActive()) {
                View view = fragment.progressIndicator;
                if (view != null) {
                    // The indicator is made INVISIBLE and keeps its layout space, while the empty
                    // view is made GONE and takes no space.
                    view.setVisibility(View.INVISIBLE);
                }
                View view2 = fragment.noItemsView;
                if (view2 != null) {
                    view2.setVisibility(View.GONE);
                }
            }
        }
    }

    public final int kind;
    public final SettingsTonesPreferenceFragment fragment;
}
