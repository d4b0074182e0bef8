// Stands in for RxJava's empty completable under its shortened name: completes at once.
package kd;

public final class e_2 extends dd.a_2 {
    public static final e_2 a = new e_2();

    private e_2() {
    }

    @Override
    public final void e(dd.b_2 observer) {
        observer.a(new ed.a_2(0));
        observer.onComplete();
    }
}
