// Stands in for Retrofit's Call (retrofit2.Call) under its shortened name; hands on to the served call and gives its answer as the response wrapper.
package gf;

import app.api.ApiResponse;
import java.io.IOException;
import retrofit2.Call;
import retrofit2.Response;

public final class e_2<T> {
    private final Call<T> call;

    public e_2(Call<T> call) {
        this.call = call;
    }

    /** Runs the request on this thread; an IOException when it cannot be sent or read. */
    public ApiResponse<T> execute() throws IOException {
        Response<T> response = call.execute();
        return new ApiResponse<>(response.raw(), response.body(), response.errorBody());
    }

    public void cancel() {
        call.cancel();
    }
}
