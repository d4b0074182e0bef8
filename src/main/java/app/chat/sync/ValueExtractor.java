/*
 * Reads the distance field of a PoiDistance as a double; passing any other object type fails the
 * cast.
 */
package app.chat.sync;

import java.util.function.ToDoubleFunction;

import app.alert.PoiDistance;

public final class ValueExtractor implements ToDoubleFunction {
    @Override
    public final double applyAsDouble(Object obj) {
        PoiDistance poiDistance = (PoiDistance) obj;
        return poiDistance.distance;
    }
}
