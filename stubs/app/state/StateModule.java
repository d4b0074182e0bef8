// Stands in for the messaging state module: it holds the state store.
package app.state;

public class StateModule {
    public final StateStore store;

    public StateModule(StateStore store) {
        this.store = store;
    }
}
