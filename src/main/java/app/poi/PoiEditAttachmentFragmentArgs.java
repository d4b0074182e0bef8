/*
 * Navigation arguments for editing an attachment, held in a map under the single key
 * poiAttachment. Two instances are equal when both maps agree on whether the key is present and
 * the stored attachments are equal or both null. hashCode is 31 plus the attachment's hash, or 31
 * when there is no attachment.
 */
package app.poi;

import com.zalsator.meltavan.data.models.PoiAttachment;

import java.util.HashMap;

public final class PoiEditAttachmentFragmentArgs {
    public final HashMap arguments = new HashMap();

    public final PoiAttachment getPoiAttachment() {
        return (PoiAttachment) this.arguments.get("poiAttachment");
    }

    public final boolean equals(Object obj) {
        boolean z = true;
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        PoiEditAttachmentFragmentArgs poiEditAttachmentFragmentArgs = (PoiEditAttachmentFragmentArgs) obj;
        // A key mapped to null counts as different from a missing key here, even though
        // getPoiAttachment returns null in both cases.
        if (this.arguments.containsKey("poiAttachment") != poiEditAttachmentFragmentArgs.arguments.containsKey("poiAttachment")) {
            return false;
        }
        if (getPoiAttachment() != null) {
            if (!getPoiAttachment().equals(poiEditAttachmentFragmentArgs.getPoiAttachment())) {
                z = false;
            }
        } else if (poiEditAttachmentFragmentArgs.getPoiAttachment() != null) {
            z = false;
        }
        return z;
    }

    public final int hashCode() {
        int i = 0;
        if (getPoiAttachment() != null) {
            i = getPoiAttachment().hashCode();
        }
        return 31 + i;
    }

    public final String toString() {
        return "PoiEditAttachmentFragmentArgs{poiAttachment=" + getPoiAttachment() + "}";
    }
}
