// Stands in for a shrunk-build helper class that merged a coroutine channel factory and Room's chunked relation fetch; the channel hands on to the served kotlinx coroutines.
package com.google.android.gms.internal.measurement;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Map;

import app.collections.LongKeyedArray;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;

public final class f4_2 {
    /** Room binds at most this many keys in one query. */
    private static final int CHUNK = 999;

    /** A channel of the given capacity that suspends senders when full; the mask names the defaulted arguments. */
    public static Channel a(int capacity, int defaultsMask, Object unused) {
        return ChannelKt.Channel(capacity, BufferOverflow.SUSPEND, null);
    }

    /**
     * Fetches the relation for a map of more keys than one query may bind: the keys go to the
     * fetch block in chunks of 999 in a map of the same kind. For a relation collection each chunk
     * carries the key's list, which the block fills in place; otherwise the block's values are
     * copied back into the map.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void l(Map map, boolean isRelationCollection, Function1 fetch) {
        Map chunk = newLike(map);
        for (Object o : new ArrayList<>(map.entrySet())) {
            Map.Entry entry = (Map.Entry) o;
            chunk.put(entry.getKey(), isRelationCollection ? entry.getValue() : null);
            if (chunk.size() == CHUNK) {
                fetch.invoke(chunk);
                if (!isRelationCollection) map.putAll(chunk);
                chunk = newLike(map);
            }
        }
        if (!chunk.isEmpty()) {
            fetch.invoke(chunk);
            if (!isRelationCollection) map.putAll(chunk);
        }
    }

    /** The same as l for a long-keyed array, whose put takes the value first and the key second. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void n(LongKeyedArray map, boolean isRelationCollection, Function1 fetch) {
        LongKeyedArray chunk = new LongKeyedArray();
        int size = map.size();
        for (int i = 0; i < size; i++) {
            long key = map.keyAt(i);
            chunk.put(isRelationCollection ? map.get(key) : null, key);
            if (chunk.size() == CHUNK) {
                fetch.invoke(chunk);
                if (!isRelationCollection) copyBack(chunk, map);
                chunk = new LongKeyedArray();
            }
        }
        if (!chunk.isEmpty()) {
            fetch.invoke(chunk);
            if (!isRelationCollection) copyBack(chunk, map);
        }
    }

    @SuppressWarnings("unchecked")
    private static void copyBack(LongKeyedArray chunk, LongKeyedArray map) {
        for (int i = 0; i < chunk.size(); i++) {
            long key = chunk.keyAt(i);
            map.put(chunk.get(key), key);
        }
    }

    @SuppressWarnings("rawtypes")
    private static Map newLike(Map map) {
        try {
            return map.getClass().getDeclaredConstructor(int.class).newInstance(CHUNK);
        } catch (NoSuchMethodException e) {
            try {
                return map.getClass().getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e2) {
                throw new IllegalStateException(e2);
            }
        } catch (InstantiationException | IllegalAccessException | InvocationTargetException e) {
            throw new IllegalStateException(e);
        }
    }
}
