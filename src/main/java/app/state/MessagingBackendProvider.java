package app.state;

import android.content.Context;

import app.inject.Provider2;
import app.store.LocalStore;

/**
 * Builds the support messaging backend from the app context and the local store that the two
 * providers give; a new backend on every call (AppComponent caches it).
 */
public final class MessagingBackendProvider implements Provider2 {
    public final Provider2 contextProvider;
    public final Provider2 localStoreProvider;

    public MessagingBackendProvider(Provider2 contextProvider, Provider2 localStoreProvider) {
        this.contextProvider = contextProvider;
        this.localStoreProvider = localStoreProvider;
    }

    @Override
    public Object get() {
        return new MessagingBackend((Context) contextProvider.get(), (LocalStore) localStoreProvider.get());
    }
}
