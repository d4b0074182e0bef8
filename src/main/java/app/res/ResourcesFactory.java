/*
 * Each get() asks the context provider for its Context at that moment and returns that Context's
 * Resources.
 */
package app.res;

import android.content.Context;

import app.inject.Provider2;

/** Kind 1 (the only one made): provides the Resources of the provided Context. */
public final class ResourcesFactory implements Provider2 {
    public final Provider2 context;
    public final int kind;

    public ResourcesFactory(Provider2 context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 1:
                return ((Context) context.get()).getResources();
            default:
                // Any kind but 1 fails here on get(), not in the constructor, so a wrong kind
                // shows only when first used.
                throw new IllegalStateException("Unknown kind " + kind);
        }
    }
}
