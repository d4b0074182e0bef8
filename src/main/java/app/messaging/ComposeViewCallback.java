/*
 * Callback for the compose-recipients fragment that is both a Consumer and an Action. As a
 * Consumer in mode 0 it shows searchProgressIndicator; in any other mode it casts the value to
 * Throwable and reports it as a failure to refresh groups and recipients. As an Action it hides
 * the indicator whatever the mode, but only while the fragment is active.
 */
package app.messaging;

import android.view.View;

import com.zalsator.meltavan.ui.messaging.ComposeMessageToFragment;

public final class ComposeViewCallback implements app.functions.Consumer, app.functions.Action {
    public final ComposeMessageToFragment fragment;
    public final int mode;

    public ComposeViewCallback(ComposeMessageToFragment composeMessageToFragment, int i) {
        this.mode = i;
        this.fragment = composeMessageToFragment;
    }

    @Override
    public void accept(Object obj) {
        switch (this.mode) {
            case 0:
                ComposeMessageToFragment composeMessageToFragment = this.fragment;
                View view = composeMessageToFragment.searchProgressIndicator;
                if (view != null) {
                    // 0 is View.VISIBLE.
                    view.setVisibility(0);
                    return;
                }
                return;
            default:
                this.fragment.reportError("refreshing groups and recipients list", (Throwable) obj);
                return;
        }
    }

    @Override
    public void run() {
        ComposeMessageToFragment composeMessageToFragment = this.fragment;
        if (composeMessageToFragment.isFragmentActive()) {
            View view = composeMessageToFragment.searchProgressIndicator;
            if (view != null) {
                // 4 is View.INVISIBLE, so the indicator keeps its layout space.
                view.setVisibility(4);
            }
        }
    }
}
