package app.alert;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.maps.model.LatLng;

import app.common.ExceptionUtils;

import java.util.Objects;

/**
 * Value key pairing a LatLng with a CompassDirection. Keys are equal when both parts match by
 * Objects.equals, which also treats two nulls as equal. The hash is 31 times the point's hash plus
 * the direction's hash. toString lists the parts as q=point, r=direction after the class name and
 * "[".
 */
public final class LocationKey extends ExceptionUtils {

    public final CompassDirection info;

    public final LatLng point;

    public LocationKey(LatLng point, CompassDirection info) {
        this.point = point;
        this.info = info;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof LocationKey) {
            LocationKey key = (LocationKey) obj;
            return Objects.equals(point, key.point) && Objects.equals(info, key.info);
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Objects.hashCode gives 0 for null, so keys with null parts still hash; a key with a null
        // point and null info hashes to 0.
        int hash = Objects.hashCode(point);

        return (31 * hash) + Objects.hashCode(info);
    }

    @NonNull
    @Override
    public String toString() {
        Object[] values = new Object[2];
        int i = 0;
        values[0] = point;
        values[1] = info;

        // Component names, separated by ';'.
        String[] names;
        if ("q;r".length() == 0) {
            names = new String[0];
        }
        else {
            // The split gives the names q and r, matched by index to the point and the direction.
            names = "q;r".split(";");
        }

        Class<LocationKey> type = LocationKey.class;
        StringBuilder builder = new StringBuilder();
        ExceptionUtils.appendClassName(type, builder, "[");

        for (; i < names.length; i++) {
            builder.append(names[i]);
            builder.append("=");
            builder.append(values[i]);

            if (i != names.length - 1) {
                builder.append(", ");
            }
        }

        return builder.append("]").toString();
    }
}
