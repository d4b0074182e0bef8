// Stands in for WorkManager's NetworkRequestCompat (the network request a work constraint asks for) under another name.
package constraints;

public final class ConstraintsBuilder {
    /** No particular network request. */
    public static final ConstraintsBuilder DEFAULT = new ConstraintsBuilder(null);

    /** The android.net.NetworkRequest asked for, or null for none. */
    public final Object wrapped;

    public ConstraintsBuilder(Object wrapped) {
        this.wrapped = wrapped;
    }
}
