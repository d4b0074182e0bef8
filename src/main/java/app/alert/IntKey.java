/*
 * Value key that wraps a single int. Two keys are equal exactly when their ints match, and the
 * hash is the int itself. toString writes the class name through appendClassName with "[", then
 * the component list; a key holding 7 ends with "q=7]".
 */
package app.alert;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.common.ExceptionUtils;

public final class IntKey extends ExceptionUtils {

    public final int value;

    public IntKey(int value) {
        this.value = value;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof IntKey) {
            IntKey key = (IntKey) obj;
            return value == key.value;
        }

        return false;
    }

    @Override
    public int hashCode() {
        return value;
    }

    @NonNull
    @Override
    public String toString() {
        Integer boxed = value;
        Object[] values = new Object[1];
        int i = 0;
        values[0] = boxed;

        // Component names, separated by ';'.
        String[] names;
        // The names string is split on ';' into one name per component, and each name is paired
        // with values at the same index.
        if ("q".length() == 0) {
            names = new String[0];
        }
        else {
            names = "q".split(";");
        }

        Class<IntKey> type = IntKey.class;
        StringBuilder builder = new StringBuilder();
        ExceptionUtils.appendClassName(type, builder, "[");

        for (; i < names.length; i++) {
            builder.append(names[i]);
            builder.append("=");
            builder.append(values[i]);

            // A separator goes only between entries, never after the last one.
            if (i != names.length - 1) {
                builder.append(", ");
            }
        }

        return builder.append("]").toString();
    }
}
