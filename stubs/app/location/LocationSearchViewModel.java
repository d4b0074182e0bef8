// Stands in for an outside listener type (a library internal whose real name is lost) that DispatchCallback.invoke notifies with a Payload and an int.
package app.location;

public interface LocationSearchViewModel {
    void handle(Payload payload, int layer);
}
