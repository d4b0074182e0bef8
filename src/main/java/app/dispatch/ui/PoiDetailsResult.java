/*
 * Pairs optional POI details with an optional TileProviderWrapper location; either can be null, so
 * readers must check both.
 */
package app.dispatch.ui;

import androidx.annotation.Nullable;

import com.zalsator.meltavan.data.models.PoiDetails;

import app.maps.TileProviderWrapper;

public final class PoiDetailsResult {

    @Nullable
    public final TileProviderWrapper location;

    @Nullable public final PoiDetails details;

    public PoiDetailsResult(final @Nullable PoiDetails details, final @Nullable TileProviderWrapper location) {
        this.location = location;
        this.details = details;
    }
}
