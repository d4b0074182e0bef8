// Stands in for Play services location's settings callback binder (ISettingsCallbacks.Stub, kind 0) under its shortened name: the binder a settings check hands the far side, holding the task source the answer completes.
package e7;

import android.os.Binder;

public final class g_2 extends Binder {
    public final int kind;
    public final s7.k_2<Object> source;

    public g_2(int kind, s7.k_2<Object> source) {
        this.kind = kind;
        this.source = source;
    }
}
