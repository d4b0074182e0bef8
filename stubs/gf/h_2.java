// Stands in for Retrofit's Callback (retrofit2.Callback) under its shortened name: q onFailure, r onResponse.
package gf;

public interface h_2<T> {
    void q(e_2<T> call, Throwable t);

    void r(e_2<T> call, app.api.ApiResponse<T> response);
}
