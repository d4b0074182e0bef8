// Stands in for RxJava's CompletableOnSubscribe under its shortened name: the work of a created completable.
package dd;

public interface c_2 {
    /** Does the work for one subscriber and signals it through the emitter. */
    void h(kd.b_2 emitter) throws Throwable;
}
