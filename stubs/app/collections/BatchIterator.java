// Stands in for androidx.collection's ArrayMap key iterator: walks the keys in insertion order.
package app.collections;

import java.util.Iterator;
import java.util.Map;

public final class BatchIterator implements Iterator<Object> {
    private final Iterator<Map.Entry<Object, Object>> entries;

    public BatchIterator(Iterator<Map.Entry<Object, Object>> entries) {
        this.entries = entries;
    }

    @Override
    public boolean hasNext() {
        return entries.hasNext();
    }

    @Override
    public Object next() {
        return entries.next().getKey();
    }

    @Override
    public void remove() {
        entries.remove();
    }
}
