package callbacks;

import androidx.activity.result.ActivityResultCallback;

import app.diagnostics.SupportDiagnostics;

/**
 * Callbacks that need no target. Kind 14 takes the answer to the notification permission request,
 * 18 maps a finished step to a completable that is already done, and the other kinds (15 to 24)
 * take the error of a background task and log it.
 */
public final class StaticCallback implements app.functions.Consumer, functions.ActionCallback, ActivityResultCallback {
    public final int kind;

    public StaticCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onActivityResult(Object granted) {
        // Only logged: the app works without notifications, and the rationale is shown on the next request.
        SupportDiagnostics.logInfo("post notifications permission granted: " + granted);
    }

    @Override
    public Object apply(Object value) {
        // The value only says the step ran; nothing more is to be done for it.
        return kd.e_2.a;
    }

    @Override
    public void accept(Object value) {
        SupportDiagnostics.logThrowable((Throwable) value);
    }
}
