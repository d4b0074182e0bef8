/*
 * Represents a coroutine-context element that records one store plus a link to the element that
 * was in effect before it. The links form a chain through which nesting on the same store is
 * detected.
 */
package app.datastore;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class DataStoreElement implements CoroutineContext.Element {
    public final DataStoreElement parent;
    public final AvailabilitiesViewModel store;

    public DataStoreElement(DataStoreElement dataStoreElement, AvailabilitiesViewModel availabilitiesViewModel) {
        this.parent = dataStoreElement;
        this.store = availabilitiesViewModel;
    }

    @Override
    public final CoroutineContext minusKey(CoroutineContext.Key key) {
        return CoroutineContext.Element.DefaultImpls.b(this, key);
    }

    /**
     * Walks the parent chain and throws IllegalStateException as soon as any element holds the
     * same store instance, compared by reference. For a chain C→B→A where A holds store S, calling
     * this on C with S checks C, then B, then throws at A.
     */
    public final void checkNotNested(AvailabilitiesViewModel availabilitiesViewModel) {
        if (this.store == availabilitiesViewModel) {
            throw new IllegalStateException("Calling updateData inside updateData on the same DataStore instance is not supported\nsince updates made in the parent updateData call will not be visible to the nested\nupdateData call. See https://issuetracker.google.com/issues/241760537 for details.");
        }
        DataStoreElement dataStoreElement = this.parent;
        if (dataStoreElement != null) {
            dataStoreElement.checkNotNested(availabilitiesViewModel);
        }
    }

    @Override
    public final CoroutineContext.Key getKey() {
        return ContextKey.KEY;
    }

    @Override
    public final Object fold(Object obj, Function2 operation) {
        return operation.invoke(obj, this);
    }

    @Override
    public final CoroutineContext.Element get(CoroutineContext.Key key) {
        return CoroutineContext.Element.DefaultImpls.a(this, key);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext coroutineContext) {
        return CoroutineContext.Element.DefaultImpls.c(this, coroutineContext);
    }
}
