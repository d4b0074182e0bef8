// Stands in for Retrofit's JacksonConverterFactory under its shortened name; the served factory converts.
package kf;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

public final class a_2 extends Converter.Factory {
    /** The media type of the JSON request bodies. */
    public static final MediaType c = MediaType.get("application/json; charset=UTF-8");

    private final JacksonConverterFactory delegate;

    /**
     * The media type argument is ignored in this stub, so request bodies get the delegate's
     * default JSON type; Retrofit's factory writes them with the type it was given.
     */
    public a_2(ObjectMapper mapper, MediaType mediaType) {
        this.delegate = JacksonConverterFactory.create(mapper);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return delegate.responseBodyConverter(type, annotations, retrofit);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return delegate.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
