/*
 * Adds the session token from ReauthManager to each outgoing request as an Auth-Token header. On a
 * 401 reply it asks the manager to reauthenticate, then retries once with the fresh token. If
 * reauthentication fails, or the retry also gets 401, the session is cleared and the call ends by
 * throwing.
 */
package api;

import java.io.IOException;

import app.session.ReauthManager;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class AuthInterceptor implements Interceptor {

    public final ReauthManager authSession;

    public AuthInterceptor(ReauthManager authSession) {
        this.authSession = authSession;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request.newBuilder().addHeader("Auth-Token", authSession.getToken()).build());

        if (response.code() == 401) {
            // The rejected response is closed before any retry so its body does not keep the
            // connection.
            response.close();
            if (authSession.reauthenticate()) {
                response = chain.proceed(request.newBuilder().header("Auth-Token", authSession.getToken()).build());
                if (response.code() == 401) {
                    response.close();
                    authSession.clearSession();
                    throw null;
                }
            } else {
                authSession.clearSession();
                throw null;
            }
        }

        return response;
    }
}
