/*
 * Stores one optional "showStreams" boolean in a raw map and gives it value semantics. Two
 * instances are equal when both lack the key or both hold the same flag, and hashCode and toString
 * use the same key.
 */
package com.zalsator.meltavan.ui.dashboard;

import androidx.annotation.Nullable;

import java.util.HashMap;

public final class DashboardFragmentArgs {
    public final HashMap arguments = new HashMap();

    /**
     * The cast unboxes the stored value, so callers check containsKey first, as equals and
     * hashCode do.
     */
    public boolean getShowStreams() {
        return (boolean)arguments.get("showStreams");
    }

    @Override
    public boolean equals(@Nullable Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;
        DashboardFragmentArgs that = (DashboardFragmentArgs)object;
        if (arguments.containsKey("showStreams") != that.arguments.containsKey("showStreams")) {
            return false;
        }
        return !arguments.containsKey("showStreams") || getShowStreams() == that.getShowStreams();
    }

    @Override
    public int hashCode() {
        int result = 1;
        // An absent key and a stored false both give 31 and true gives 32, so equal instances
        // always hash alike.
        result = 31 * result + (arguments.containsKey("showStreams") && getShowStreams() ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "DashboardFragmentArgs{"
                + "showStreams=" + arguments.get("showStreams")
                + "}";
    }
}
