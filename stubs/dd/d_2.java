// Stands in for RxJava's Flowable under its shortened name; only its default buffer size (a) is used.
package dd;

public final class d_2 {
    public static final int a = Math.max(1, Integer.getInteger("rx3.buffer-size", 128));

    private d_2() {
    }
}
