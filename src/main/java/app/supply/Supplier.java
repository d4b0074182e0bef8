package app.supply;

import android.content.Context;

import app.inject.Provider2;

/** Kind 29 (the only one made): provides the ContentResolver of the provided Context, which media are read through. */
public final class Supplier implements Provider2 {
    public final Provider2 context;
    public final int kind;

    public Supplier(Provider2 context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 29:
                return ((Context) context.get()).getContentResolver();
            default:
                throw new IllegalStateException("Unknown kind " + kind);
        }
    }
}
