package app.factory;

import app.inject.Provider2;

/**
 * A provider over one instance that exists already (the context, a list, a config): every call
 * gives that same instance.
 */
public final class ContextHolder implements Provider2 {
    public final Object instance;

    private ContextHolder(Object instance) {
        this.instance = instance;
    }

    public static ContextHolder of(Object instance) {
        return new ContextHolder(java.util.Objects.requireNonNull(instance, "instance cannot be null"));
    }

    @Override
    public Object get() {
        return instance;
    }
}
