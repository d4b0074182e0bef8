/*
 * Value object pairing a LatLng with a LocationBias.Type, with equality, hashing and a labelled
 * toString over both fields.
 */
package app.dispatch.ui;

import app.common.ExceptionUtils;

import com.google.android.gms.maps.model.LatLng;
import com.zalsator.meltavan.ui.map.LocationBias;

import java.util.Objects;

public final class LocationBiasRequest extends ExceptionUtils {
    public LocationBiasRequest(LatLng location, LocationBias.Type bias) {
        this.location = location;
        this.bias = bias;
    }

    public final LatLng location;

    public final LocationBias.Type bias;

    @Override
    public final boolean equals(Object o) {
        // Equal only to another LocationBiasRequest whose location and bias are both equal;
        // through Objects.equals, a null field equals only a null field.
        if (o instanceof LocationBiasRequest) {
            LocationBiasRequest locationBiasRequest = (LocationBiasRequest) o;
            if (Objects.equals(this.location, locationBiasRequest.location) && Objects.equals(this.bias, locationBiasRequest.bias)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Null fields hash to 0, so a request with both fields null hashes to 0; otherwise the
        // value is the bias hash plus 31 times the location hash.
        return Objects.hashCode(this.bias) + Objects.hashCode(this.location) * 31;
    }

    @Override
    public final String toString() {
        Object[] objArr = {this.location, this.bias};
        // The labels q and r are paired by index with location and bias in objArr.
        String[] strArr = "q;r".length() == 0 ? new String[0] : "q;r".split(";");
        Class<LocationBiasRequest> cls = LocationBiasRequest.class;
        StringBuilder sb = new StringBuilder();
        ExceptionUtils.appendSimpleName(cls, sb, "[");
        for (int i = 0; i < strArr.length; i++) {
            sb.append(strArr[i]);
            sb.append("=");
            sb.append(objArr[i]);
            if (i != strArr.length - 1) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }
}
