// Stands in for a library's provider interface: get() builds and returns the value.
package app.provider;

public interface Listener {
    Object get();
}
