// Stands in for androidx.core's WindowInsetsCompat under its shortened name: wraps the served class; a(), b(), c(), d() are the system-window insets bottom, left, right and top.
package q0;

import androidx.core.view.WindowInsetsCompat;

public final class e2_2 {
    public final WindowInsetsCompat compat;
    /** The insets' state: m() tells whether they were consumed. */
    public final State a = new State();

    public e2_2(WindowInsetsCompat compat) {
        this.compat = compat;
    }

    public final class State {
        public boolean m() {
            return compat.isConsumed();
        }
    }

    public int a() {
        return compat.getSystemWindowInsetBottom();
    }

    public int b() {
        return compat.getSystemWindowInsetLeft();
    }

    public int c() {
        return compat.getSystemWindowInsetRight();
    }

    public int d() {
        return compat.getSystemWindowInsetTop();
    }

    /** A copy whose system-window insets are replaced. */
    public e2_2 f(int left, int top, int right, int bottom) {
        return new e2_2(compat.replaceSystemWindowInsets(left, top, right, bottom));
    }
}
