// Stands in for Zendesk classic messaging's local storage, built by the module factory under its kind.
package app.store;

public class LocalStore {
    public final int kind;

    public LocalStore(int kind) {
        this.kind = kind;
    }
}
