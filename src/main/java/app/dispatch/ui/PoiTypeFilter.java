/*
 * Holds the selected flag for one POI type; a new filter starts selected. Equality requires the
 * same PoiType reference and the same flag, and the copy constructor shares the PoiType while
 * copying the flag.
 */
package app.dispatch.ui;

import androidx.annotation.Nullable;

import com.zalsator.meltavan.data.models.PoiType;

import java.util.Objects;

public final class PoiTypeFilter {

    public final PoiType poiType;
    public boolean selected;

    public PoiTypeFilter(final PoiType poiType) {
        this.poiType = poiType;
        this.selected = true;
    }

    @Override public boolean equals(@Nullable Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        final PoiTypeFilter filter = (PoiTypeFilter) obj;
        return selected == filter.selected && poiType == filter.poiType;
    }

    @Override public int hashCode() {
        return Objects.hash(poiType, selected);
    }

    public PoiTypeFilter(PoiTypeFilter filter) {
        this.poiType = filter.poiType;
        this.selected = filter.selected;
    }
}
