// Stands in for the transition library's TransitionListenerAdapter under another name: a listener that overrides only the events it cares about.
package transition;

public abstract class TransitionAdapter {
    /** Nothing to do by default. */
    public void onTransitionStart(Transition transition) {
    }

    /** Nothing to do by default. */
    public void onTransitionEnd(Transition transition) {
    }
}
