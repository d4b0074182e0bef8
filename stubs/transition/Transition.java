// Stands in for the transition library's Transition under another name: its listeners hear it start and end; with no animation to run, it ends as soon as it starts.
package transition;

import java.util.ArrayList;
import java.util.List;

public class Transition {
    private final List<TransitionAdapter> listeners = new ArrayList<>();

    public Transition addListener(TransitionAdapter listener) {
        listeners.add(listener);
        return this;
    }

    public Transition removeListener(TransitionAdapter listener) {
        listeners.remove(listener);
        return this;
    }

    /** Tells every listener it started, then that it ended; a listener may remove itself meanwhile. */
    public void start() {
        for (TransitionAdapter listener : new ArrayList<>(listeners)) {
            listener.onTransitionStart(this);
        }
        for (TransitionAdapter listener : new ArrayList<>(listeners)) {
            listener.onTransitionEnd(this);
        }
    }
}
