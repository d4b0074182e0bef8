/*
 * Toggles the compose count button and progress indicator around a recipients load, acting as a
 * Consumer whose accept depends on mode and as an Action.
 */
package app.messaging;

import android.view.View;

@SuppressWarnings("ConstantConditions")
public final class RecipientsLoadCallback implements app.functions.Consumer, app.functions.Action {

    public final int mode;
    public final BaseComposeFragment fragment;

    public RecipientsLoadCallback(BaseComposeFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void accept(Object object) {
        switch (mode) {
            case 0:
                // Mode 0 ignores its argument, and INVISIBLE rather than GONE keeps the button's
                // space in the layout while progress shows.
                fragment.composeCountButton.setVisibility(View.INVISIBLE);
                if (fragment.progressIndicator != null) {
                    fragment.progressIndicator.setVisibility(View.VISIBLE);
                }
                return;
            default: {
                Throwable error = (Throwable) object;
                fragment.reportError("getting all recipients", error);
                return;
            }
        }
    }

    @Override
    public void run() {
        // Ignores mode and undoes what accept does in mode 0.
        fragment.hideProgress();
        fragment.composeCountButton.setVisibility(View.VISIBLE);
    }
}
