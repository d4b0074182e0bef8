// Stands in for RxJava's Single.create / Single.fromCallable under its shortened name (kinds 1 and 3 are
// made): the job, whatever its type, runs once per subscriber as app.observables.ObservableFlatMap runs it.
package nd;

public final class z_2 extends dd.o_2 {
    public final Object job;
    public final int kind;

    public z_2(Object job, int kind) {
        this.job = job;
        this.kind = kind;
    }

    @Override
    public void f(dd.p_2 observer) {
        new app.observables.ObservableFlatMap(job, kind).subscribe(observer);
    }
}
