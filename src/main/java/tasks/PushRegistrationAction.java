package tasks;

import com.zalsator.meltavan.ui.MainActivity;

/**
 * Runs once a task completes. Kind 4: chat is initialised, so the push token is registered for
 * the activity.
 */
public final class PushRegistrationAction implements app.functions.Action {
    public final int kind;
    public final Object target;
    public final Object value;

    public PushRegistrationAction(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4:
                ((MainActivity) target).registerPushToken((String) value);
                break;
            default:
                throw new IllegalStateException("Unknown action kind " + kind);
        }
    }
}
