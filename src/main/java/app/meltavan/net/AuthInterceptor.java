/*
 * Adds a bearer token from the ReauthManager to each request that has no NO_AUTH header, and
 * passes requests that have one on unchanged. On a 401 reply it asks the manager to reauthenticate
 * and retries once with the fresh token. If reauthentication fails, or the retry is also rejected,
 * the session is cleared and the call ends in an exception rather than a response.
 */
package app.meltavan.net;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import app.session.ReauthManager;

public final class AuthInterceptor implements Interceptor {
  public final ReauthManager tokenStore;

  public AuthInterceptor(ReauthManager tokenStore) {
    this.tokenStore = tokenStore;
  }

  @Override
  public Response intercept(Interceptor.Chain chain) throws IOException {
    Request original = chain.request();
    Request.Builder builder = original.newBuilder();

    String token = tokenStore.getToken();

    if (original.header("NO_AUTH") == null) {
      if (com.bumptech.glide.c_2.u(token)) {
        throw new RuntimeException("Blank matrix token");
      }
      Request newRequest = builder.addHeader("Authorization", "Bearer " + token).build();
      Response response = chain.proceed(newRequest);

      if (response.code() == 401) {
        // Token invalid
        response.close();
        // The manager decides between one retry and giving up, and the token is read again from
        // the store afterwards for the retry.
        if (tokenStore.reauthenticate()) {
          token = tokenStore.getToken();
          // Retry with new token
          newRequest = newRequest.newBuilder().header("Authorization", "Bearer " + token).build();
          response = chain.proceed(newRequest);
          if (response.code() == 401) {
            response.close();
            tokenStore.clearSession();
            throw null;
          }
        } else {
          tokenStore.clearSession();
          throw null;
        }
      }
      return response;
    }

    return chain.proceed(original);
  }
}
