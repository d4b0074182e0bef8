/*
 * Turns the response to an attachment upload into a PoiAttachment record. The POI id, name,
 * new-attachment data and public flag are fixed at construction, and apply() merges them with the
 * GUID the server returns.
 */
package api;

import com.zalsator.meltavan.clients.HttpException;
import com.zalsator.meltavan.data.models.PoiAttachment;
import com.zalsator.meltavan.data.models.legacy.EDUploadResponse;
import com.zalsator.meltavan.ui.map.edit.PoiNewAttachment;
import com.zalsator.meltavan.utilities.MimeType;

import functions.ActionCallback;

import app.api.ApiResponse;

public final class PoiAttachmentMapper implements ActionCallback {

    public final long poiId;

    public final String name;

    public final PoiNewAttachment attachment;

    public final boolean isPublic;

    public PoiAttachmentMapper(long poiId, String name, PoiNewAttachment attachment, boolean isPublic) {
        this.poiId = poiId;
        this.name = name;
        this.attachment = attachment;
        this.isPublic = isPublic;
    }

    @Override
    public final Object apply(Object o) {
        ApiResponse response = (ApiResponse) o;
        // A non-2xx status fails with HttpException. A missing body, a body reporting failure, or
        // c_2.u returning true for its GUID fails with "empty body".
        if (!response.raw.isSuccessful()) throw new HttpException(response);
        EDUploadResponse data = (EDUploadResponse) response.body;
        if (data == null || !data.isSuccessful() || com.bumptech.glide.c_2.u(data.GUID)) {
            throw new RuntimeException("empty body");
        }

        String guid = data.GUID;
        // When fromString yields null for the attachment's MIME type, the record's file extension
        // is left null.
        MimeType type = MimeType.fromString(attachment.mimeType);
        return new PoiAttachment(
                guid,
                poiId,
                name,
                type != null ? type.getFileExt() : null,
                null,
                attachment.size,
                isPublic
        );
    }
}
