/*
 * Reacts to the end of a transition in one of two ways chosen by mode, and removes itself as a
 * listener so it acts only once.
 */
package app.ui;

import transition.Transition;
import transition.TransitionAdapter;

public final class ContainerListener extends TransitionAdapter {

    public final Object target;
    public final int mode;

    public ContainerListener(Object target, int i) {
        super();
        mode = i;
        this.target = target;
    }

    @Override
    public final void onTransitionEnd(Transition transition) {
        switch (mode) {
            case 0:
                ((AvailabilitiesAdapter) target).finishTransition();
                ((AvailabilitiesAdapter) target).transition.removeTransitionListener(this);
                return;
            default:
                // Starts the next transition once this one has ended.
                ((Transition) target).start();
                transition.removeListener(this);
        }
    }
}
