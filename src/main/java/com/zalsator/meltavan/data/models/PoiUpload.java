/*
 * Record of a point upload. It keeps the Poi as JSON text in data, together with a type code, the
 * time it was added, and the time and HTTP code of the last attempt. createNew serializes the Poi
 * through JsonUtils and stamps dateAdded from Clock.now, and getPoi parses the text back. toString
 * builds a readable line and re-encodes new points through EDNewPoi.
 */
package com.zalsator.meltavan.data.models;

import com.zalsator.meltavan.data.models.legacy.EDNewPoi;

import java.io.IOException;

import app.alerts.Clock;
import common.JsonUtils;

public class PoiUpload {

    /**
     * createNew is the only factory here and always uses TYPE_NEW.
     */
    private static final int TYPE_NEW = 15;

    private static final int TYPE_EDIT = 14;

    public long dateAdded;

    public int id;

    public String data;

    /**
     * httpCode and lastAttempted start null, and nothing in this class sets them.
     */
    public Integer httpCode;

    public Long lastAttempted;

    public int type;

    public static PoiUpload createNew(Poi poi) {
        return new PoiUpload(poi, TYPE_NEW);
    }

    public PoiUpload() {
    }

    private PoiUpload(Poi poi, int type) {
        data = JsonUtils.toJson(poi);
        this.type = type;
        dateAdded = Clock.now();
    }

    private boolean isEdit() {
        return type == TYPE_EDIT;
    }

    private boolean isNew() {
        return type == TYPE_NEW;
    }

    public Poi getPoi() {
        // Parses data with JsonUtils on each call.
        return (Poi) JsonUtils.fromJson(data, Poi.class);
    }

    @Override
    public String toString() {
        String json = "";
        try {
            // Only new-point uploads get their data shown. For edits and unknown types the data
            // prints as empty.
            if (isNew()) {
                json = JsonUtils.toJson(new EDNewPoi(getPoi()));
            }
        } catch (Exception e) {
            // the JSON helper may throw an undeclared IOException; only that one is swallowed
            if (!(e instanceof IOException)) {
                throw e;
            }
        }
        String typeName;
        switch (type) {
            case TYPE_EDIT:
                typeName = "EDIT";
                break;
            case TYPE_NEW:
                typeName = "NEW";
                break;
            default:
                // Unknown codes print their number, so type 3 gives Unknown(3).
                typeName = "Unknown(" + type + ')';
                break;
        }
        return "PoiUpload{" +
                "id=" + id +
                ", data='" + json + '\'' +
                ", type=" + typeName +
                ", httpCode=" + httpCode +
                ", dateAdded=" + dateAdded +
                ", lastAttempted=" + lastAttempted +
                '}';
    }
}
