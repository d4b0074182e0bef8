/*
 * Provides a single shared coroutine-context key, so a context holds at most one element that
 * reports this key.
 */
package app.datastore;

import kotlin.coroutines.CoroutineContext;

public final class ContextKey implements CoroutineContext.Key {
    public static final ContextKey KEY = new ContextKey();
}
