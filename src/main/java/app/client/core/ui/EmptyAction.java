package app.client.core.ui;

import app.functions.Action;

/**
 * An action that does nothing, for a completion whose end needs no handling.
 */
public final class EmptyAction implements Action {
    public static final EmptyAction INSTANCE = new EmptyAction();

    private EmptyAction() {
    }

    @Override
    public void run() {
    }
}
