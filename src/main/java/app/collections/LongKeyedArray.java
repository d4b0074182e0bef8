package app.collections;

import androidx.collection.LongSparseArray;

/**
 * A map from long keys (row ids) to values, kept sorted by key, as Room's relation loaders fill
 * it: the keys are collected first, then each value is put under its key.
 */
public class LongKeyedArray extends LongSparseArray<Object> {

    public LongKeyedArray() {
        super(10);
    }

    /** Puts the value under the key (value first, as the loaders call it). */
    public void put(Object value, long key) {
        put(key, value);
    }
}
