// Stands in for a shrunk-build runnable class under a shortened name; kind 3 tells a font request callback that the request failed with the given reason (CallbackWithHandler's failure runnable).
package com.google.android.material.datepicker;

import androidx.core.provider.FontsContractCompat;

public final class i implements Runnable {
    public final int value;
    public final int kind;
    public final Object target;

    public i(int value, int kind, Object target) {
        this.value = value;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3:
            default:
                ((FontsContractCompat.FontRequestCallback) target).onTypefaceRequestFailed(value);
                break;
        }
    }
}
