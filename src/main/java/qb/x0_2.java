/*
 * Holds two objects whose meaning is set by kind. Kind 0 is a database with a SizedPool, and kind
 * 1 is gradient colors with their stop positions. Kind 2 loads bytes lazily from a Callable, and
 * kind 3 is a pair of byte arrays. Kind 4 builds a name=value list that toString prints under the
 * held object's class name.
 */
package qb;

import com.zalsator.meltavan.data.database.CacheDatabase;

import app.cache.schema.SizedPool;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class x0_2 {
    public final int kind;
    public Object data;
    public final Object source;

    /**
     * Colors and positions are read at the same indices, so positions needs at least as many
     * entries as colors. They are unboxed into parallel int and float arrays.
     */
    public x0_2(ArrayList colors, ArrayList positions) {
        this.kind = 1;
        int size = colors.size();
        this.data = new int[size];
        this.source = new float[size];
        for (int i = 0; i < size; i++) {
            ((int[]) this.data)[i] = ((Integer) colors.get(i)).intValue();
            ((float[]) this.source)[i] = ((Float) positions.get(i)).floatValue();
        }
    }

    /**
     * Appends "str=value" text, and a null value shows as "null". This only works for kind 4,
     * where data is a list.
     */
    public final void add(Object obj, String str) {
        String entry = r6.n_2.h(str, "=", String.valueOf(obj));
        ((ArrayList) this.data).add(entry);
    }

    /**
     * Calls the Callable only while no bytes are stored. If it returns null or there is no
     * callable, a new empty array is returned and the next call tries again. Exceptions from call
     * propagate to the caller.
     */
    public final byte[] getBytes() throws Exception {
        if (((byte[]) this.data) == null) {
            Callable callable = (Callable) this.source;
            if (callable != null) {
                this.data = (byte[]) callable.call();
            }
        }
        byte[] bArr = (byte[]) this.data;
        return bArr != null ? bArr : new byte[0];
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 4:
                // For example, this produces "Name{a=1, b=2}": the simple class name, then entries
                // separated by commas with no trailing comma.
                StringBuilder sb = new StringBuilder(100);
                sb.append(this.source.getClass().getSimpleName());
                sb.append('{');
                int size = ((ArrayList) this.data).size();
                for (int i = 0; i < size; i++) {
                    sb.append((String) ((ArrayList) this.data).get(i));
                    if (i < size - 1) {
                        sb.append(", ");
                    }
                }
                sb.append('}');
                return sb.toString();
            default:
                return super.toString();
        }
    }

    public x0_2(Object obj) {
        this.kind = 4;
        r6.f0_2.h(obj);
        this.source = obj;
        this.data = new ArrayList();
    }

    public x0_2(byte[] first, byte[] second) {
        this.kind = 3;
        this.data = first;
        this.source = second;
    }

    public x0_2(CacheDatabase cacheDatabase) {
        this.kind = 0;
        this.data = cacheDatabase;
        this.source = new SizedPool(19);
    }

    /**
     * Two stops, at 0 and 1.
     */
    public x0_2(int startColor, int endColor) {
        this.kind = 1;
        this.data = new int[]{startColor, endColor};
        this.source = new float[]{0.0f, 1.0f};
    }

    /**
     * Three evenly spaced stops, at 0, 0.5 and 1.
     */
    public x0_2(int startColor, int centerColor, int endColor) {
        this.kind = 1;
        this.data = new int[]{startColor, centerColor, endColor};
        this.source = new float[]{0.0f, 0.5f, 1.0f};
    }

    /**
     * data stays null until getBytes fills it from the callable.
     */
    public x0_2(Callable callable) {
        this.kind = 2;
        this.source = callable;
    }
}
