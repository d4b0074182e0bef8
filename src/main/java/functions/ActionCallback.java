package functions;

import androidx.annotation.Nullable;

/**
 * Turns one value into another: a response into its body, a row into a model, a result into the
 * next request. It is also an RxJava function, so it can be handed to the served library directly.
 */
public interface ActionCallback extends io.reactivex.rxjava3.functions.Function<Object, Object> {
    @Override
    @Nullable
    Object apply(@Nullable Object value) throws Throwable;
}
