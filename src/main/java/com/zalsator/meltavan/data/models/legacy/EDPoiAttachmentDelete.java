/*
 * Carries only the GUID of the POI attachment to delete, fixed at construction.
 */
package com.zalsator.meltavan.data.models.legacy;

public class EDPoiAttachmentDelete {
    public final String poiAttachmentGUID;

    public EDPoiAttachmentDelete(String poiAttachmentGUID) {
        this.poiAttachmentGUID = poiAttachmentGUID;
    }
}
