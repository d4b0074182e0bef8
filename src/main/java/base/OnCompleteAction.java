package base;

/**
 * The completion callback of tasks whose completion needs nothing more: their results are already
 * in the database or the view models by then.
 */
public final class OnCompleteAction implements app.functions.Action {
    public static final OnCompleteAction instance = new OnCompleteAction();

    @Override
    public void run() {
        // Nothing is left to do once such a task completes.
    }
}
