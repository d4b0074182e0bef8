package mappers;

import com.zalsator.meltavan.clients.HttpException;
import com.zalsator.meltavan.data.models.AuthUserArgs;
import com.zalsator.meltavan.data.models.Login;
import com.zalsator.meltavan.data.models.legacy.EDUserAuth;

import api.ApiRepository;
import app.api.ApiResponse;
import functions.ActionCallback;

/**
 * Kind 25 (the only kind made, by ApiRepository.signIn): turns the sign-in response into the Login
 * for the credentials it was asked with. A failed status becomes an HttpException, so a 401 reaches
 * the screen as an unauthorized error; a successful answer without a body is an error too.
 */
public final class ResponseFunction implements ActionCallback {
    public final int kind;
    public final AuthUserArgs args;

    public ResponseFunction(int kind, ApiRepository repository, AuthUserArgs args) {
        this.kind = kind;
        this.args = args;
    }

    @Override
    public Object apply(Object value) {
        ApiResponse response = (ApiResponse) value;
        if (!response.rawResponse.isSuccessful()) {
            throw new HttpException(response);
        }
        EDUserAuth auth = (EDUserAuth) response.body;
        if (auth == null) {
            throw new RuntimeException("empty response");
        }
        return new Login(args, auth);
    }
}
