package app.settings;

import app.provider.RepositoryProvider;

/** The process-wide repository provider; touching instance makes sure it is set up. */
public final class Settings implements RepositoryProvider {
    public static final Settings instance = new Settings();

    private Settings() {
    }
}
