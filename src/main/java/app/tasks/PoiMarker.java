/*
 * Immutable pairing of a Poi with the TileProviderWrapper built for it, produced by TaskCallable's
 * kind 0 case.
 */
package app.tasks;

import com.zalsator.meltavan.data.models.Poi;

import app.markers.TileProviderWrapper;

public final class PoiMarker {
    // fields:
    public final TileProviderWrapper marker;
    public final Poi poi;

    public PoiMarker(Poi poi, TileProviderWrapper marker) {
        this.marker = marker;
        this.poi = poi;
    }
}
