/*
 * Provider whose id picks the product. Id 0 wraps the source's MessagingService in a new
 * ServiceHolder, and any other id builds a new MessagingViewModel around the source's
 * MessagingStore. Each get creates a new object, and AppComponent wraps the id 1 instance with
 * CachingProvider.of.
 */
package app.state;

import app.inject.Provider2;
import app.service.MessagingService;

public final class ViewModelFactory implements Provider2 {
    public final int id;
    public final Provider2 source;

    public ViewModelFactory(Provider2 provider2, int i) {
        this.id = i;
        this.source = provider2;
    }

    @Override
    public final Object get() {
        switch (this.id) {
            case 0:
                return new ServiceHolder((MessagingService) this.source.get());
            default:
                return new MessagingViewModel((MessagingStore) this.source.get());
        }
    }
}
