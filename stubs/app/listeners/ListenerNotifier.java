// Stands in for Play services' ListenerHolder.Notifier: hands one event to a registered listener.
package app.listeners;

public interface ListenerNotifier {
    void notifyListener(Object listener);
}
