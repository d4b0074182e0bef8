package app.functions;

import app.dispatch2.ErrorSnackbars;

/**
 * The chat screens' error callbacks, chosen by kind: each takes the error of one Rx call and logs
 * it as a warning naming the call. Kinds 1, 10 and 21 load an avatar, 9 an image, 2 and 3 look up
 * a file or text to copy, 5 and 6 one to share, 8 deletes an unsent message and 12 binds a room.
 */
public final class Transformation implements Consumer {
    public final int kind;

    public Transformation(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Object error) {
        String what;
        switch (kind) {
            case 1:
            case 10:
            case 21:
                what = "loading avatar";
                break;
            case 2:
                what = "copying file";
                break;
            case 3:
                what = "copying text";
                break;
            case 5:
                what = "sharing file";
                break;
            case 6:
                what = "sharing text";
                break;
            case 8:
                what = "deleting unsent";
                break;
            case 9:
                what = "loading image";
                break;
            case 12:
                what = "binding room";
                break;
            default:
                throw new IllegalStateException("Transformation kind " + kind + " takes no error");
        }
        ErrorSnackbars.logError(what, (Throwable) error);
    }
}
