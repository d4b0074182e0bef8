// Stands in for RxJava's Disposable under its shortened name: b() disposes.
package ed;

public interface b_2 {
    /** Cancels the work or subscription; calling it again does nothing more. */
    void b();
}
