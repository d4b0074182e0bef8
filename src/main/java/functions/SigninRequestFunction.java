package functions;

import android.content.Context;

import com.zalsator.meltavan.clients.HttpException;
import com.zalsator.meltavan.data.models.legacy.ChangeUsername;
import com.zalsator.meltavan.data.models.legacy.EDChangeUsernameResponse;

import api.ApiRepository;
import app.api.ApiResponse;
import app.async.Call2;
import app.auth.AuthStore;
import app.operators.MappedOperator;

/**
 * Maps the stored sign-in id to the request that changes the user's name. Kind 3: the request is
 * made with the current username, the current password and both copies of the new name, and
 * gives the server's answer, whose error tells which field failed.
 */
public final class SigninRequestFunction implements ActionCallback {
    public final ApiRepository repository;
    public final Context context;
    public final String currentPassword;
    public final String newUsername;
    public final String confirmUsername;
    public final int kind;

    public SigninRequestFunction(ApiRepository repository, Context context, String currentPassword,
                                 String newUsername, String confirmUsername, int kind) {
        this.repository = repository;
        this.context = context;
        this.currentPassword = currentPassword;
        this.newUsername = newUsername;
        this.confirmUsername = confirmUsername;
        this.kind = kind;
    }

    @Override
    public Object apply(Object signinId) {
        if (kind != 3) {
            throw new IllegalStateException("Unknown request kind " + kind);
        }
        String username = (String) AuthStore.getUsernameSingle(context).blockingGet();
        Call2<ApiResponse<EDChangeUsernameResponse>> call = repository.authApi.changeUsername(
                new ChangeUsername((String) signinId, username, currentPassword, newUsername, confirmUsername));
        return new MappedOperator(call, new ActionCallback() {
            @Override
            public Object apply(Object value) {
                ApiResponse response = (ApiResponse) value;
                if (response.body != null) {
                    return response.body;
                }
                if (!response.raw.isSuccessful()) {
                    throw new HttpException(response);
                }
                throw new RuntimeException("empty body");
            }
        }, 1);
    }
}
