package app.common;

import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Function;

/**
 * A zip's combiner taking its values as an array, as zips hand them over: the target is a Function
 * for one value, a BiFunction for two.
 */
public final class CallbackHolder implements Function<Object[], Object> {

    public final Object target;

    public CallbackHolder(Object target) {
        this.target = target;
    }

    @Override
    public Object apply(Object[] values) throws Throwable {
        switch (values.length) {
            case 1:
                return ((Function<Object, Object>) target).apply(values[0]);
            case 2:
                return ((BiFunction<Object, Object, Object>) target).apply(values[0], values[1]);
            default:
                throw new IllegalArgumentException("Array of size 1 or 2 expected but got " + values.length);
        }
    }
}
