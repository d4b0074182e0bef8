/*
 * Builds the messaging screen's object graph by hand. The constructor wraps the context, list and
 * config in ContextHolder instances, then chains providers so that each factory draws its inputs
 * from the ones built before it. Most providers are passed through CachingProvider.of. The chain
 * ends in viewModelProvider, which builds a MessagingViewModel from storeProvider's value.
 */
package app.state;

import android.content.Context;

import java.util.List;

import app.factory.CachingProvider;
import app.factory.ContextHolder;
import app.inject.Provider2;
import app.res.ResourcesFactory;
import app.supply.Supplier;
import app.tasks.WorkTaskExecutor;

public final class AppComponent {
    public final MessagingConfig config;
    public final Context context;
    public final ContextHolder contextProvider;
    public final Provider2 mediaResolverProvider;
    public final Provider2 resourcesProvider;
    public final ContextHolder listProvider;
    public final ContextHolder configProvider;
    public final Provider2 viewModelProvider;
    public final Provider2 threadProvider;

    public AppComponent(Context context, List list, MessagingConfig messagingConfig) {
        this.config = messagingConfig;
        this.context = context;
        this.contextProvider = ContextHolder.of(context);
        this.mediaResolverProvider = CachingProvider.of(new Supplier(this.contextProvider, 29));
        this.resourcesProvider = CachingProvider.of(new ResourcesFactory(this.contextProvider, 1));
        this.listProvider = ContextHolder.of(list);
        this.configProvider = ContextHolder.of(messagingConfig);
        // The order here matters. backendProvider needs localStoreFactory, eventBufferProvider
        // needs backendProvider, and storeProvider needs eventBufferProvider plus the resources,
        // list and config providers.
        ContextHolder contextHolder = this.contextProvider;
        ModuleFactory localStoreFactory = new ModuleFactory(contextHolder, 1);
        Provider2 backendProvider = CachingProvider.of(new MessagingBackendProvider(contextHolder, localStoreFactory));
        Provider2 eventBufferProvider = CachingProvider.of(new ModuleFactory(backendProvider, 0));
        Provider2 storeProvider = CachingProvider.of(new WorkTaskExecutor(this.resourcesProvider, this.listProvider, this.configProvider, eventBufferProvider));
        // ViewModelFactory with id 1 casts storeProvider's value to MessagingStore, so that
        // provider must yield one or get throws ClassCastException.
        this.viewModelProvider = CachingProvider.of(new ViewModelFactory(storeProvider, 1));
        // Every AppComponent passes the same static Action.MAPPER instance here.
        this.threadProvider = CachingProvider.of(Action.MAPPER);
    }
}
