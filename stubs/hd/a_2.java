// Stands in for RxJava's DisposableHelper under its shortened name; hands on to the project's
// app.disposables.DisposableHelper (a: dispose, d: setOnce).
package hd;

import app.disposables.Completion;
import app.disposables.DisposableHelper;
import java.util.concurrent.atomic.AtomicReference;

public final class a_2 {
    private a_2() {
    }

    /** Disposes the holder's handle (or the plain handle) once. */
    public static boolean a(Object holder) {
        return DisposableHelper.dispose(holder);
    }

    /** Sets the holder's handle once; a second one is disposed and reported. */
    public static boolean d(AtomicReference holder, Completion d) {
        return DisposableHelper.attach(holder, d);
    }
}
