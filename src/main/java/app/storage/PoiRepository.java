package app.storage;

/**
 * Holds the DAOs the POI edit screen reads and writes: points, their attachments and the POI
 * types. The creator assigns them right after construction.
 */
public final class PoiRepository {
    public final int kind;
    public Object poiDao;
    public Object poiAttachmentDao;
    public Object poiTypeDao;

    public PoiRepository(int kind) {
        this.kind = kind;
    }
}
