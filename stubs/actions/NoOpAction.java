// Stands in for RxJava's empty action and empty consumer: the callback for an outcome nobody handles.
package actions;

import app.functions.Action;
import app.functions.Consumer;

public final class NoOpAction implements Action, Consumer {
    public static final NoOpAction INSTANCE = new NoOpAction();

    private NoOpAction() {
    }

    /** Nothing is left to do when the work completes. */
    @Override
    public void run() {
    }

    /** The value is dropped. */
    @Override
    public void accept(Object value) {
    }
}
