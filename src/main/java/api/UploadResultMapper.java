package api;

import com.zalsator.meltavan.clients.HttpException;
import com.zalsator.meltavan.data.models.PoiAttachment;
import com.zalsator.meltavan.data.models.legacy.EDUploadResponse;
import com.zalsator.meltavan.ui.map.edit.PoiNewAttachment;

import app.api.ApiResponse;
import functions.ActionCallback;

/**
 * Turns the answer to a POI attachment upload into the attachment to keep: the GUID the server
 * gave it, with the POI id, name, type, size and shared flag that were sent.
 */
public final class UploadResultMapper implements ActionCallback {
    public final long poiId;
    public final String name;
    public final PoiNewAttachment attachment;
    public final boolean isShared;

    public UploadResultMapper(long poiId, String name, PoiNewAttachment attachment, boolean isShared) {
        this.poiId = poiId;
        this.name = name;
        this.attachment = attachment;
        this.isShared = isShared;
    }

    @Override
    public Object apply(Object o) {
        ApiResponse response = (ApiResponse) o;
        if (!response.raw.isSuccessful()) {
            throw new HttpException(response);
        }
        EDUploadResponse body = (EDUploadResponse) response.body;
        // An answer without a GUID names no stored file.
        if (body == null || com.bumptech.glide.c_2.u(body.GUID)) {
            throw new RuntimeException("empty body");
        }
        return new PoiAttachment(body.GUID, poiId, name, attachment.mimeType, null, attachment.size, isShared);
    }
}
