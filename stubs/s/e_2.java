// Stands in for androidx.collection's ArrayMap under its shortened name: a SimpleArrayMap whose keySet() is the live key view s.b_2.
package s;

import java.util.Set;

public class e_2<K, V> extends j<K, V> {
    public e_2(int capacity) {
        super(capacity);
    }

    @Override
    public Set<K> keySet() {
        return new b_2<>(this);
    }
}
