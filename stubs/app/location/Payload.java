// Stands in for the outside value type (a library internal whose real name is lost) that DispatchCallback.invoke hands to a LocationSearchViewModel.
package app.location;

public interface Payload {
}
