package callbacks;

import app.dispatch2.ErrorSnackbars;
import app.functions.Consumer;

/**
 * Error consumers of the push service's background notification task: kind 6 sees a failure as it
 * passes the task, kind 7 where the task's subscription ends.
 */
public final class ResultMapper implements Consumer {
    public final int kind;

    public ResultMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Object error) {
        switch (kind) {
            case 6:
                ErrorSnackbars.logError("push notification task", (Throwable) error);
                break;
            default:
                ErrorSnackbars.logError("push notification", (Throwable) error);
                break;
        }
    }
}
