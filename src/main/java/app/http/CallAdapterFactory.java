package app.http;

import app.api.ApiResponse;
import app.async.Call2;
import app.callbacks.ResultCallback2;
import app.disposables.Completion;
import io.reactivex.rxjava3.exceptions.Exceptions;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Makes the API interfaces' reactive return types (kind 1, the only kind made, runs the request
 * on the thread that subscribes; subscribeOn moves it off the main thread). Every such type is a
 * Call2 (which is also the short-named dd.o_2): with an ApiResponse or Response type argument it
 * gives the whole answer, with another it gives the body (an HttpException when the status is not
 * successful), and without one it only completes.
 */
public final class CallAdapterFactory extends CallAdapter.Factory {
    public final int kind;

    public CallAdapterFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        Class<?> raw = getRawType(returnType);
        if (raw == gf.e_2.class) {
            // The short-named call: runs when its caller executes it.
            if (!(returnType instanceof ParameterizedType)) {
                throw new IllegalStateException("e_2 must be parameterized as e_2<Foo>");
            }
            final Type bodyType = getParameterUpperBound(0, (ParameterizedType) returnType);
            return new CallAdapter<Object, Object>() {
                @Override
                public Type responseType() {
                    return bodyType;
                }

                @Override
                public Object adapt(Call<Object> call) {
                    return new gf.e_2<>(call);
                }
            };
        }
        if (raw == Object.class || !raw.isAssignableFrom(Call2.class)) {
            return null;
        }
        if (!(returnType instanceof ParameterizedType)) {
            return new Adapter(Void.class, 0);
        }
        Type argument = getParameterUpperBound(0, (ParameterizedType) returnType);
        Class<?> wrapper = getRawType(argument);
        if (wrapper == ApiResponse.class || wrapper == Response.class) {
            if (!(argument instanceof ParameterizedType)) {
                throw new IllegalStateException(wrapper.getSimpleName() + " must be parameterized as " + wrapper.getSimpleName() + "<Foo>");
            }
            return new Adapter(getParameterUpperBound(0, (ParameterizedType) argument), wrapper == ApiResponse.class ? 2 : 1);
        }
        return new Adapter(argument, 3);
    }

    /** form: 0 completes only, 1 gives the Response, 2 an ApiResponse, 3 the body. */
    private static final class Adapter implements CallAdapter<Object, Object> {
        private final Type responseType;
        private final int form;

        Adapter(Type responseType, int form) {
            this.responseType = responseType;
            this.form = form;
        }

        @Override
        public Type responseType() {
            return responseType;
        }

        @Override
        public Object adapt(final Call<Object> original) {
            return new Call2<Object>() {
                @Override
                public void subscribeActual(ResultCallback2 observer) {
                    // Each subscriber runs its own copy of the request; disposing cancels it.
                    final Call<Object> call = original.clone();
                    observer.onSubscribe(new Completion() {
                        @Override
                        public void dispose() {
                            call.cancel();
                        }

                        @Override
                        public boolean isDisposed() {
                            return call.isCanceled();
                        }
                    });
                    Response<Object> response;
                    try {
                        response = call.execute();
                    } catch (Throwable t) {
                        Exceptions.throwIfFatal(t);
                        if (!call.isCanceled()) {
                            observer.onError(t);
                        }
                        return;
                    }
                    if (call.isCanceled()) {
                        return;
                    }
                    switch (form) {
                        case 1:
                            observer.onSuccess(response);
                            return;
                        case 2:
                            observer.onSuccess(new ApiResponse<>(response.raw(), response.body(), response.errorBody()));
                            return;
                        default:
                            if (!response.isSuccessful()) {
                                observer.onError(new HttpException(response));
                            } else if (form == 0) {
                                observer.onComplete();
                            } else if (response.body() == null) {
                                observer.onError(new NullPointerException("The response body is null"));
                            } else {
                                observer.onSuccess(response.body());
                            }
                    }
                }
            };
        }
    }
}
