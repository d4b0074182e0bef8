// Stands in for androidx.collection's ArrayMap key iterator under its shortened name: walks the keys in insertion order.
package s;

import java.util.Iterator;
import java.util.Map;

public final class a_2<K> implements Iterator<K> {
    private final Iterator<? extends Map.Entry<K, ?>> entries;

    public a_2(Iterator<? extends Map.Entry<K, ?>> entries) {
        this.entries = entries;
    }

    @Override
    public boolean hasNext() {
        return entries.hasNext();
    }

    @Override
    public K next() {
        return entries.next().getKey();
    }
}
