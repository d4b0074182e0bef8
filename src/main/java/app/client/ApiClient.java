package app.client;

/** A Play services client bound to a remote service: service() is the proxy its calls go through. */
public interface ApiClient {
    Object service();
}
