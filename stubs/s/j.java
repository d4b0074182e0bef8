// Stands in for androidx.collection's SimpleArrayMap under its shortened name: an insertion-ordered map whose field s is its size.
package s;

import java.util.LinkedHashMap;
import java.util.Map;

public class j<K, V> extends LinkedHashMap<K, V> {
    /** The number of entries, kept equal to size() by every mutator the callers use. */
    public int s;

    public j(int capacity) {
        super(Math.max(capacity, 0));
    }

    @Override
    public V put(K key, V value) {
        V previous = super.put(key, value);
        s = size();
        return previous;
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> map) {
        super.putAll(map);
        s = size();
    }

    @Override
    public V remove(Object key) {
        V previous = super.remove(key);
        s = size();
        return previous;
    }

    @Override
    public void clear() {
        super.clear();
        s = 0;
    }
}
