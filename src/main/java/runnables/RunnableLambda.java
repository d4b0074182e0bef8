package runnables;

/**
 * A shared default action, by kind. Kind 14 (the only kind made): the empty action, for callers
 * that have nothing to run on completion.
 */
public final class RunnableLambda implements Runnable, app.functions.Action {
    public final int kind;

    public RunnableLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 14:
                // Nothing to run: this is the placeholder for an absent completion action.
                return;
            default:
                throw new IllegalStateException("Unknown action kind " + kind);
        }
    }
}
