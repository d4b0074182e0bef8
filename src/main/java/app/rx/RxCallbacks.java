package app.rx;

import app.dispatch2.ErrorSnackbars;

/**
 * The playback classes' Rx callbacks, chosen by kind. Kind 13 (ErrorSnackbars.errorConsumer, the
 * shared one) is the completion of fire-and-forget work: the work itself was the point, so it has
 * nothing more to do. Kinds 4 (restart), 5, 6, 8 and 12 (play), 7 (pause), 9 and 11 (stop), 25
 * (queueing an item), 26 (playback polling), 27 (skip forward) and 28 (replay) take that call's
 * error and log it as a warning naming the call.
 */
public final class RxCallbacks implements app.functions.Action, app.functions.Consumer {
    public final int kind;

    public RxCallbacks(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 13) {
            throw new IllegalStateException("RxCallbacks kind " + kind + " is not a completion");
        }
    }

    @Override
    public void accept(Object error) {
        String what;
        switch (kind) {
            case 4:
                what = "restart";
                break;
            case 5:
            case 6:
            case 8:
            case 12:
                what = "play";
                break;
            case 7:
                what = "pause";
                break;
            case 9:
            case 11:
                what = "stop";
                break;
            case 25:
                what = "queueItem";
                break;
            case 26:
                what = "playback polling";
                break;
            case 27:
                what = "skipForward";
                break;
            case 28:
                what = "replay";
                break;
            default:
                throw new IllegalStateException("RxCallbacks kind " + kind + " takes no error");
        }
        ErrorSnackbars.logError(what, (Throwable) error);
    }
}
