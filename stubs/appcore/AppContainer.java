// Stands in for Firebase's default app (FirebaseApp) and its component container: the one service the app asks it for is the installations service;
// its context is the process's application, as Firebase's init provider would give it.
package appcore;

import android.app.Application;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import installations.Installations;
import installations.InstallationsApi;

public final class AppContainer {
    private static AppContainer instance;

    /** The default app's name. */
    public final String name = "[DEFAULT]";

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

    public void checkAlive() {
        checkNotDeleted();
    }

    /** The key that names this app's persisted files: the name, URL-safe Base64 without padding (this stand-in has no options, so no app id part). */
    public String getPersistenceKey() {
        return android.util.Base64.encodeToString(name.getBytes(java.nio.charset.StandardCharsets.UTF_8), android.util.Base64.URL_SAFE | android.util.Base64.NO_WRAP | android.util.Base64.NO_PADDING);
    }

    /** The application of this process (the one Android's ActivityThread runs). */
    public Context getApplicationContext() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No application in this process", e);
        }
    }

    public static final class Components {
        final Map<Class<?>, Object> services = new HashMap<>();

        /** The service registered for the interface, or null when none is. */
        public synchronized Object get(Class<?> service) {
            return services.get(service);
        }
    }
}
