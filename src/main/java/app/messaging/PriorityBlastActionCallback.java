/*
 * Consumer and Action callback for a MessageDetailFragment; the mode, fixed at construction, picks
 * the behavior. As a Consumer, modes 0, 3 and 6 show progressIndicator. Modes 2 and 5 report the
 * value as a Throwable from setting the message read or dismissing it, and every other mode
 * reports it as a failure to get sent message details. As an Action, mode 1 hides the indicator
 * while the fragment is active, and every other mode finishes the host activity.
 */
package app.messaging;

import android.app.Activity;
import android.view.View;

public final class PriorityBlastActionCallback implements app.functions.Consumer, app.functions.Action {
    public final MessageDetailFragment fragment;
    public final int mode;

    public PriorityBlastActionCallback(MessageDetailFragment messageDetailFragment, int i) {
        this.mode = i;
        this.fragment = messageDetailFragment;
    }

    @Override
    public void accept(Object obj) {
        switch (this.mode) {
            case 0:
                MessageDetailFragment messageDetailFragment = this.fragment;
                View view = messageDetailFragment.progressIndicator;
                if (view != null) {
                    view.setVisibility(0);
                    return;
                }
                return;
            case 2:
                this.fragment.reportError("setting message read", (Throwable) obj);
                return;
            case 3:
                MessageDetailFragment messageDetailFragment2 = this.fragment;
                View view2 = messageDetailFragment2.progressIndicator;
                if (view2 != null) {
                    view2.setVisibility(0);
                    return;
                }
                return;
            case 5:
                this.fragment.reportError("dismissing message", (Throwable) obj);
                return;
            case 6:
                MessageDetailFragment messageDetailFragment3 = this.fragment;
                View view3 = messageDetailFragment3.progressIndicator;
                if (view3 != null) {
                    view3.setVisibility(0);
                    return;
                }
                return;
            default:
                this.fragment.reportError("getting sent message details", (Throwable) obj);
                return;
        }
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 1:
                MessageDetailFragment messageDetailFragment = this.fragment;
                // Hiding is skipped once the fragment is no longer active, so the indicator stays
                // as it was.
                if (messageDetailFragment.isFragmentActive()) {
                    View view = messageDetailFragment.progressIndicator;
                    if (view != null) {
                        view.setVisibility(4);
                        return;
                    }
                    return;
                }
                return;
            default:
                Activity activity = this.fragment.getActivity();
                // With no attached activity this does nothing.
                if (activity != null) {
                    activity.finish();
                    return;
                }
                return;
        }
    }
}
