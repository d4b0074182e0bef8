/*
 * Pairs a Poi with the e_2 instance built for it; both references are final once constructed.
 */
package app.tasks;

import com.zalsator.meltavan.data.models.Poi;

import l7.e_2;

public final class PoiMarker {
    // fields:
    public final e_2 marker;
    public final Poi poi;

    public PoiMarker(Poi poi, e_2 marker) {
        this.marker = marker;
        this.poi = poi;
    }
}
