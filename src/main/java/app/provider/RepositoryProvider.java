package app.provider;

/** What hands the app's shared repositories to a component that cannot take them in its constructor. */
public interface RepositoryProvider {
}
