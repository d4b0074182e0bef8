// Stands in for RxJava's ExceptionHelper under its shortened name (a: the error for a null value).
package qd;

public final class c_2 {
    private c_2() {
    }

    public static NullPointerException a(String prefix) {
        return new NullPointerException(prefix + " Null values are generally not allowed in 3.x operators and sources.");
    }
}
