/*
 * Pairs a Class with the Factory that goes with it; both are fixed at construction and cannot be
 * changed.
 */
package app.binding;

import app.factory.Factory;

public final class TypedBinding {
    public final Class clazz;
    public final Factory factory;

    public TypedBinding(Class clazz, Factory factory) {
        this.clazz = clazz;
        this.factory = factory;
    }
}
