/*
 * Pairs a POI with its type and a computed distance; COMPARATOR is an ItemDiffCallback of kind 8
 * shared by users of this type.
 */
package app.alert;

import app.chat.ItemDiffCallback;

import com.zalsator.meltavan.data.models.PoiWithType;

public final class PoiDistance {
    public final PoiWithType poi;
    public final double distance;

    public PoiDistance(PoiWithType poi, double distance) {
        this.poi = poi;
        this.distance = distance;
    }

    public static final ItemDiffCallback COMPARATOR = new ItemDiffCallback(8);
}
