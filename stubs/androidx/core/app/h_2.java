// Stands in for a shrunk-build runnable class of androidx.core under a shortened name; kind 9 hands a retrieved typeface to a font request callback (CallbackWithHandler's success runnable).
package androidx.core.app;

import android.graphics.Typeface;

import androidx.core.provider.FontsContractCompat;

public final class h_2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public h_2(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public void run() {
        switch (kind) {
            case 9:
            default:
                ((FontsContractCompat.FontRequestCallback) target).onTypefaceRetrieved((Typeface) value);
                break;
        }
    }
}
