/*
 * Holds map display settings: the map type, four visibility flags and a per-type POI selection map
 * keyed by type id. A filter can be built from a context and a list of types, copied from another
 * filter, or written to a Parcel and rebuilt from it. writeToParcel and the Parcel constructor
 * must keep the same field order. equals and hashCode cover every field, so two filters are equal
 * only when all settings and type selections match.
 */
package app.dispatch.ui;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.zalsator.meltavan.data.models.PoiType;
import com.zalsator.meltavan.ui.dashboard.ParcelCreator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.coroutines.ListUtils;
import app.helpers.AppUtils;

public final class MapFilter implements Parcelable {

    public static final Parcelable.Creator<MapFilter> CREATOR = new ParcelCreator(1);
    /**
     * Read from AppUtils when the filter is built from a context and carried over by copies and
     * parcels. equals compares this value as well as mapType.
     */
    public final int defaultMapType;
    public HashMap<Integer, PoiTypeFilter> poiTypeFilters;
    public int mapType;
    public boolean showMarkers = true;
    public boolean showLabels = true;
    public boolean showClusters = true;
    public boolean showVisited = true;

    /**
     * Each type gets a fresh PoiTypeFilter under its getId(). If two types share an id, the later
     * one replaces the earlier in the map. A new filter starts on its default map type.
     */
    public MapFilter(final Context context, final List<PoiType> poiTypes) {
        this.poiTypeFilters = new HashMap<>();
        this.defaultMapType = AppUtils.getMapType(context);
        this.mapType = this.defaultMapType;

        if (ListUtils.hasItems(poiTypes)) {
            for (final PoiType poiType : poiTypes) {
                this.poiTypeFilters.put(poiType.getId(), new PoiTypeFilter(poiType));
            }
        }
    }

    @Override public int describeContents() { return 0; }

    @Override public boolean equals(@Nullable Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        final MapFilter filter = (MapFilter) obj;

        return mapType == filter.mapType
                && defaultMapType == filter.defaultMapType
                && showMarkers == filter.showMarkers
                && showVisited == filter.showVisited
                && showLabels == filter.showLabels
                && showClusters == filter.showClusters
                && Objects.equals(poiTypeFilters, filter.poiTypeFilters);
    }

    @Override public int hashCode() {
        return Objects.hash(mapType, defaultMapType, showMarkers, showVisited, showLabels, showClusters, poiTypeFilters);
    }

    /**
     * Returns true as soon as one type is unselected. When hasEntries reports no entries the
     * result is false, so a filter without types counts as fully selected.
     */
    public boolean hasUnselectedTypes() {
        if (ListUtils.hasEntries(poiTypeFilters)) {
            for (PoiTypeFilter typeFilter : poiTypeFilters.values()) {
                if (!typeFilter.selected) return true;
            }
        }

        return false;
    }

    /**
     * Gives every type the same selection; a map that hasEntries rejects is left as it is.
     */
    public void setAllSelected(final boolean selected) {
        if (ListUtils.hasEntries(poiTypeFilters)) {
            for (PoiTypeFilter poiTypeFilter : poiTypeFilters.values()) {
                poiTypeFilter.selected = selected;
            }
        }
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        // The write order must mirror MapFilter(Parcel): two ints, then markers, labels, clusters
        // and visited as one byte each, 1 for true and 0 for false.
        dest.writeInt(this.mapType);
        dest.writeInt(this.defaultMapType);
        dest.writeByte((byte) (this.showMarkers ? 1 : 0));
        dest.writeByte((byte) (this.showLabels ? 1 : 0));
        dest.writeByte((byte) (this.showClusters ? 1 : 0));
        dest.writeByte((byte) (this.showVisited ? 1 : 0));
        // Each type's filter goes as its key, its type and its selection; -1 stands for no map.
        dest.writeInt(this.poiTypeFilters == null ? -1 : this.poiTypeFilters.size());
        if (this.poiTypeFilters != null) {
            for (Map.Entry<Integer, PoiTypeFilter> entry : this.poiTypeFilters.entrySet()) {
                dest.writeInt(entry.getKey());
                dest.writeParcelable(entry.getValue().poiType, flags);
                dest.writeByte((byte) (entry.getValue().selected ? 1 : 0));
            }
        }
    }

    /**
     * Copies every setting and builds a new PoiTypeFilter from each entry into a separate HashMap.
     * A null source map stays null in the copy.
     */
    public MapFilter(MapFilter filter) {
        this.mapType = filter.mapType;
        this.defaultMapType = filter.defaultMapType;
        this.showClusters = filter.showClusters;
        this.showMarkers = filter.showMarkers;
        this.showVisited = filter.showVisited;
        this.showLabels = filter.showLabels;

        if (filter.poiTypeFilters != null) {
            this.poiTypeFilters = new HashMap<>();
            if (!filter.poiTypeFilters.isEmpty()) {
                for (final Map.Entry<Integer, PoiTypeFilter> entry : filter.poiTypeFilters.entrySet()) {
                    this.poiTypeFilters.put(entry.getKey(), new PoiTypeFilter(entry.getValue()));
                }
            }
        }
    }

    public MapFilter(Parcel in) {
        this.mapType = in.readInt();
        this.defaultMapType = in.readInt();
        this.showMarkers = in.readByte() != 0;
        this.showLabels = in.readByte() != 0;
        this.showClusters = in.readByte() != 0;
        this.showVisited = in.readByte() != 0;
        // A count of -1 leaves poiTypeFilters null, and 0 gives an empty map. A count of 2 reads
        // two groups, each made of a key, a PoiType and a selection byte.
        int typeCount = in.readInt();
        if (typeCount >= 0) {
            this.poiTypeFilters = new HashMap<>();
            for (int i = 0; i < typeCount; i++) {
                int typeId = in.readInt();
                PoiTypeFilter typeFilter = new PoiTypeFilter((PoiType) in.readParcelable(PoiType.class.getClassLoader()));
                typeFilter.selected = in.readByte() != 0;
                this.poiTypeFilters.put(typeId, typeFilter);
            }
        }
    }
}
