// Stands in for the state store a messaging state module holds.
package app.state;

public class StateStore {
}
