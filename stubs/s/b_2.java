// Stands in for androidx.collection's ArrayMap key set under its shortened name: a live view of the keys of map q.
package s;

import java.util.AbstractSet;
import java.util.Iterator;

public final class b_2<K> extends AbstractSet<K> {
    /** The map whose keys this set shows. */
    public final j<K, ?> q;

    public b_2(j<K, ?> map) {
        this.q = map;
    }

    @Override
    public Iterator<K> iterator() {
        return new a_2<>(q.entrySet().iterator());
    }

    @Override
    public int size() {
        return q.size();
    }

    @Override
    public boolean contains(Object key) {
        return q.containsKey(key);
    }
}
