// Stands in for Guava's ImmutableList under another name, as the track selector hands it on: a fixed list whose items Guava's ImmutableList holds.
package collect;

import com.google.common.collect.ImmutableList;

import java.util.AbstractList;

public final class SequenceList extends AbstractList<Object> {
    public final ImmutableList<Object> items;

    public SequenceList(ImmutableList<Object> items) {
        this.items = items;
    }

    @Override
    public Object get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
