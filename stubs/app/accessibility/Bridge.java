// Stands in for a library's bridge object that keeps the handler it was made for (its owner).
package app.accessibility;

public class Bridge {
    public final Object owner;

    public Bridge(Object owner) {
        this.owner = owner;
    }
}
