// Stands in for RxJava's Function under another name; it is the served RxJava's Function too, so it can be handed to the library.
package rxfunctions;

public interface RxFunction extends io.reactivex.rxjava3.functions.Function<Object, Object> {
    @Override
    Object apply(Object value) throws Throwable;
}
