/*
 * Provider whose id picks what get builds. Id 0 draws a MessagingBackend from source and returns a
 * new EventBuffer. Any other id draws a Context and returns a new LocalStore(19). Each call builds
 * a fresh object after first calling source.get.
 */
package app.state;

import android.content.Context;

import app.inject.Provider2;
import app.store.LocalStore;

public final class ModuleFactory implements Provider2 {
    public final int id;
    public final Provider2 source;

    public ModuleFactory(Provider2 provider2, int i) {
        this.id = i;
        this.source = provider2;
    }

    @Override
    public final Object get() {
        switch (this.id) {
            case 0:
                // source must yield a MessagingBackend here, or the cast throws
                // ClassCastException.
                MessagingBackend backend = (MessagingBackend) this.source.get();
                return new EventBuffer();
            default:
                Context context = (Context) this.source.get();
                return new LocalStore(19);
        }
    }
}
