// Stands in for a shrunk-build helper class that merged a coroutine channel factory Room's chunked relation fetch and the Maps camera-update factory delegate; the channel hands on to the served kotlinx coroutines.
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

    /** The Maps renderer's camera-update factory delegate, set once the renderer is initialized. */
    public static android.os.IBinder b;

    /** A camera update to a whole camera position (newCameraPosition). */
    public static com.google.android.gms.dynamic.IObjectWrapper g(com.google.android.gms.maps.model.CameraPosition position) {
        android.os.Parcel data = cameraCall();
        f7.d_2.c(data, position);
        return cameraUpdate(data, 11);
    }

    /** A camera update to a target, keeping the zoom (newLatLng). */
    public static com.google.android.gms.dynamic.IObjectWrapper h(com.google.android.gms.maps.model.LatLng target) {
        android.os.Parcel data = cameraCall();
        f7.d_2.c(data, target);
        return cameraUpdate(data, 12);
    }

    /** A camera update to a target and a zoom (newLatLngZoom). */
    public static com.google.android.gms.dynamic.IObjectWrapper i(com.google.android.gms.maps.model.LatLng target, float zoom) {
        android.os.Parcel data = cameraCall();
        f7.d_2.c(data, target);
        data.writeFloat(zoom);
        return cameraUpdate(data, 13);
    }

    private static android.os.Parcel cameraCall() {
        if (b == null) {
            throw new IllegalStateException("CameraUpdateFactory is not initialized");
        }
        android.os.Parcel data = android.os.Parcel.obtain();
        try {
            data.writeInterfaceToken(b.getInterfaceDescriptor());
        } catch (android.os.RemoteException e) {
            data.recycle();
            throw new com.google.android.gms.maps.model.RuntimeRemoteException(e);
        }
        return data;
    }

    // The factory's answer is the wrapped move the map's camera calls take.
    private static com.google.android.gms.dynamic.IObjectWrapper cameraUpdate(android.os.Parcel data, int code) {
        try {
            android.os.Parcel reply = new app.binder.RemoteProxy(b, null).transactAndReadReply(data, code);
            com.google.android.gms.dynamic.IObjectWrapper update = com.google.android.gms.dynamic.IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
            reply.recycle();
            return update;
        } catch (android.os.RemoteException e) {
            throw new com.google.android.gms.maps.model.RuntimeRemoteException(e);
        }
    }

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
