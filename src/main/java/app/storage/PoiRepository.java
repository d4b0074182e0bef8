package app.storage;

/**
 * Holds the DAOs the POI edit screen reads: the POI types (poi_types) and the POI categories
 * (poi_categories). The creator assigns them right after construction.
 */
public final class PoiRepository {
    public final int kind;
    public Object poiTypeDao;
    public Object categoryDao;

    public PoiRepository(int kind) {
        this.kind = kind;
    }
}
