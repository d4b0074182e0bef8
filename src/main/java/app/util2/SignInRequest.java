package app.util2;

import android.content.Context;
import android.content.SharedPreferences;

import app.async.ResultCallback;
import app.auth.AuthStore;
import app.emitters.CancellableEmitter;
import app.prefs.DefaultPreferences;

/**
 * Keeps the signed-up account's sign-in on this device (kind 2, after the privacy policy is
 * agreed): its sign-in id and user name, and the password in the encrypted store, so that the
 * steps after the device check can sign in with them.
 */
public final class SignInRequest implements ResultCallback {
    public final Context context;
    public final String signinId;
    public final String userName;
    public final String password;
    public final String companyCode;
    public final int kind;

    public SignInRequest(Context context, String signinId, String userName, String password, String companyCode, int kind) {
        this.context = context;
        this.signinId = signinId;
        this.userName = userName;
        this.password = password;
        this.companyCode = companyCode;
        this.kind = kind;
    }

    @Override
    public void subscribe(CancellableEmitter emitter) {
        try {
            if (!emitter.isDisposed()) {
                SharedPreferences.Editor editor = DefaultPreferences.get(context).edit();
                editor.putString("signinId", signinId);
                editor.putString("username", userName);
                editor.apply();
                AuthStore.savePassword(context, password);
            }
            if (!emitter.isDisposed()) {
                emitter.onComplete();
            }
        } catch (RuntimeException exception) {
            if (!emitter.isDisposed()) {
                emitter.onError(exception);
            }
        }
    }
}
