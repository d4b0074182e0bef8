package callbacks;

import android.content.Context;

import api.ApiRepository;
import app.auth.AuthStore;
import functions.ActionCallback;

/**
 * Maps a stored value to the account request made with it. Kind 8 takes the sign-in id and gives
 * the change-password request for the signed-in user: whether the password changed, with the new
 * one saved when it did.
 */
public final class RequestFunction implements ActionCallback {
    public final Context context;
    public final String currentPassword;
    public final String newPassword;
    public final String confirmPassword;
    public final int kind;

    public RequestFunction(Context context, String currentPassword, String newPassword, String confirmPassword, int kind) {
        this.context = context;
        this.currentPassword = currentPassword;
        this.newPassword = newPassword;
        this.confirmPassword = confirmPassword;
        this.kind = kind;
    }

    @Override
    public Object apply(Object signinId) {
        if (kind != 8) {
            throw new IllegalStateException("Unknown request kind " + kind);
        }
        // The username is read here, on the request's thread, because the request names the user.
        String username = (String) AuthStore.getUsernameSingle(context).blockingGet();
        return new app.troubleshoot.RequestFunction(new ApiRepository(context), username, currentPassword,
                newPassword, confirmPassword, context).apply(signinId);
    }
}
