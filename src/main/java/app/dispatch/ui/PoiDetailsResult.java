/*
 * Pairs optional POI details with an optional l7.e_2 value so both travel as one immutable result;
 * either field may be null.
 */
package app.dispatch.ui;

import androidx.annotation.Nullable;

import com.zalsator.meltavan.data.models.PoiDetails;


public final class PoiDetailsResult {

    @Nullable
    public final l7.e_2 location;

    @Nullable public final PoiDetails details;

    public PoiDetailsResult(final @Nullable PoiDetails details, final @Nullable l7.e_2 location) {
        this.location = location;
        this.details = details;
    }
}
