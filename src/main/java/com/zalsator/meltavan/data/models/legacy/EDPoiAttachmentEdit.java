/*
 * Edit request that names an attachment by GUID, with a new commonName and an int shareFlag.
 */
package com.zalsator.meltavan.data.models.legacy;

public class EDPoiAttachmentEdit {
    public String poiAttachmentGUID;
    public String commonName;
    public int shareFlag;
}
