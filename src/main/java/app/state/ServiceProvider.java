/*
 * Hands out one of two objects on demand, picked by the id fixed at construction: id 0 builds a
 * MediaFileResolver from the component's context, and any other id fetches Resources from the
 * component's resources provider.
 */
package app.state;

import android.content.res.Resources;

import app.inject.Provider2;
import app.common.Checks;
import zendesk.core.MediaFileResolver;
import zendesk.core.MediaFileResolver_Factory;

public final class ServiceProvider implements Provider2 {
    public final int id;
    public final AppComponent module;

    public ServiceProvider(AppComponent appComponent, int i) {
        this.id = i;
        this.module = appComponent;
    }

    @Override
    public final Object get() {
        switch (this.id) {
            case 0:
                // Each get() call with id 0 builds a new resolver here; nothing is cached.
                MediaFileResolver mediaFileResolver = MediaFileResolver_Factory.newInstance(this.module.context);
                Checks.checkNotNull(mediaFileResolver);
                return mediaFileResolver;
            // Every id other than 0 lands here, so 1 and -5 both yield Resources.
            default:
                Resources resources = (Resources) this.module.resourcesProvider.get();
                Checks.checkNotNull(resources);
                return resources;
        }
    }
}
