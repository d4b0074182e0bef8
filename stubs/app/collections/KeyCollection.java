// Stands in for androidx.collection's ArrayMap key collection: how many keys the map holds.
package app.collections;

public final class KeyCollection {
    public final int count;

    public KeyCollection(KeyedMap map) {
        this.count = map.size();
    }

    public boolean isEmpty() {
        return count == 0;
    }
}
