// Stands in for androidx.collection's ArrayMap key set view: the keys as a collection and an iterator over them.
package app.collections;

import java.util.AbstractSet;
import java.util.Map;

public final class KeySetView extends AbstractSet<Object> {
    public final KeyCollection keys;
    private final Map<Object, Object> map;

    public KeySetView(KeyedMap map) {
        this.map = map;
        this.keys = new KeyCollection(map);
    }

    @Override
    public BatchIterator iterator() {
        return new BatchIterator(map.entrySet().iterator());
    }

    @Override
    public int size() {
        return map.size();
    }
}
