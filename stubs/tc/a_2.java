// Stands in for the emoji library's lazily loaded emoji image: the emoji (r) whose sprite cell is cut on first use, and the context (q) whose resources draw it.
package tc;

import android.content.Context;

public final class a_2 {
    public final Context q;
    public final rc.a_2 r;
    /** The drawable's size in pixels. */
    public float s;

    public a_2(Context q, rc.a_2 r) {
        this.q = q;
        this.r = r;
    }
}
