// Stands in for RxJava's Functions.ClassFilter (the ofType predicate) under a shortened name: passes values of the given type.
package singles;

import io.reactivex.rxjava3.functions.Predicate;

public final class PredicateFunction implements Predicate<Object> {
    public final Class<?> type;

    /** The type is a Class, or the class of the given sample. */
    public PredicateFunction(Object type) {
        this.type = type instanceof Class ? (Class<?>) type : type.getClass();
    }

    @Override
    public boolean test(Object value) {
        return type.isInstance(value);
    }
}
