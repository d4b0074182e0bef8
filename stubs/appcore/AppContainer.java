// Stands in for Firebase's default app (FirebaseApp) and its component container: the one service the app asks it for is the installations service.
package appcore;

import java.util.HashMap;
import java.util.Map;

import installations.Installations;
import installations.InstallationsApi;

public final class AppContainer {
    private static AppContainer instance;

    /** The app's components, looked up by their service interface. */
    public final Components components = new Components();

    private AppContainer() {
        components.services.put(InstallationsApi.class, new Installations(this));
    }

    /** The default app, made on first use. */
    public static synchronized AppContainer getInstance() {
        if (instance == null) {
            instance = new AppContainer();
        }
        return instance;
    }

    /** The default app is never deleted here, so this always passes. */
    public void checkNotDeleted() {
    }

    public static final class Components {
        final Map<Class<?>, Object> services = new HashMap<>();

        /** The service registered for the interface, or null when none is. */
        public synchronized Object get(Class<?> service) {
            return services.get(service);
        }
    }
}
