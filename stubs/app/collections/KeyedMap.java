// Stands in for androidx.collection's ArrayMap as Room's relation code uses it (keys with their lists, the count, the key view).
package app.collections;

import java.util.LinkedHashMap;

public class KeyedMap extends LinkedHashMap<Object, Object> {
    /** The number of keys, kept with every change. */
    public int count;

    public KeyedMap(int capacity) {
        super(Math.max(capacity, 0));
    }

    @Override
    public Object put(Object key, Object value) {
        Object old = super.put(key, value);
        count = size();
        return old;
    }

    @Override
    public Object remove(Object key) {
        Object old = super.remove(key);
        count = size();
        return old;
    }

    @Override
    public void clear() {
        super.clear();
        count = 0;
    }

    @Override
    public KeySetView keySet() {
        return new KeySetView(this);
    }
}
