// Stands in for RxJava's BiFunction under its shortened name; it is the served interface, so both libraries take it.
package gd;

public interface b_2<A, B, R> extends io.reactivex.rxjava3.functions.BiFunction<A, B, R> {
    @Override
    R apply(A first, B second) throws Throwable;
}
