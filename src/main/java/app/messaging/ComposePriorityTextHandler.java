/*
 * Acts as the send callbacks for a priority text, with mode choosing what accept does. Mode 1
 * reacts to subscription, 3 to the Boolean result, and any other value reports a Throwable. run
 * and onValidityChanged ignore mode, so any instance restores the button and progress on run and
 * gates the button on validity.
 */
package app.messaging;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import app.dialog.MessageDialogs;
import app.disposables.Completion;
import app.functions.Action;
import app.functions.Consumer;
import app.login.OnValidityChangedListener;

import com.zalsator.meltavan.ui.messaging.ComposePriorityTextFragment;

import org.me.edispatchesapp.R;

public final class ComposePriorityTextHandler implements OnValidityChangedListener, Consumer, Action {

    // Selects which callback this instance serves.
    public final int mode;

    public final ComposePriorityTextFragment fragment;

    public ComposePriorityTextHandler(ComposePriorityTextFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void accept(Object o) {
        switch (mode) {
            case 1:

                // The subscription object is cast but not used. This step disables the action
                // button and shows progress while the send is in flight.
                Completion subscription = (Completion) o;

                BaseComposeFragment subscribedFragment = fragment;

                View actionButton = subscribedFragment.actionButton;
                if (actionButton != null) {

                    actionButton.setEnabled(false);

                }

                View progressIndicator = subscribedFragment.progressIndicator;
                if (progressIndicator != null) {

                    progressIndicator.setVisibility(View.VISIBLE);

                }

                break;

            case 3:

                boolean success = (boolean) o;

                ComposePriorityTextFragment resultFragment = fragment;

                // On true, a toast is shown when a context is still available and then the host
                // activity is finished. On false, the same failure snackbar as the blank-text path
                // is shown.
                if (success) {

                    Context context = resultFragment.getContext();

                    if(context != null) {

                        MessageDialogs.showToast(R.string.msg_ptext_success, context);

                    }

                    Activity activity = resultFragment.getActivity();
                    if(activity != null) {

                        activity.finish();

                    }

                } else {

                    MessageDialogs.showSnackbar(resultFragment.getView(), R.string.msg_ptext_failed);

                }

                break;
            default:

                // Mode 4, and any mode other than 1 and 3, expects a Throwable; any other object
                // fails the cast.
                Throwable error = (Throwable) o;

                ComposePriorityTextFragment errorFragment = fragment;

                MessageDialogs.showSnackbar(errorFragment.getView(), R.string.msg_ptext_failed);

                errorFragment.reportError("sending priority text", error);

        }
    }

    @Override
    public void onValidityChanged(boolean invalid) {

        ComposePriorityTextFragment activeFragment = fragment;

        if (activeFragment.isFragmentActive()) {

            // The button is enabled only when the input is valid and recipients exist. For
            // example, invalid=false with no recipients leaves it disabled. Nothing happens while
            // the fragment is inactive.
            activeFragment.actionButton.setEnabled(!invalid && activeFragment.viewModel.hasRecipients());

        }

    }

    @Override
    public void run() {

        BaseComposeFragment finishedFragment = fragment;

        // This undoes mode 1's subscribe step by hiding progress and re-enabling the button if it
        // exists.
        finishedFragment.hideProgress();

        View actionButton = finishedFragment.actionButton;
        if (actionButton != null) {

            actionButton.setEnabled(true);

        }

    }

}
