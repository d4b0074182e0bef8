/*
 * Navigation arguments for adding an attachment, held in a map under the single key
 * poiNewAttachment. Two instances are equal when both maps agree on whether the key is present and
 * the stored attachments are equal or both null. hashCode is 31 plus the attachment's hash, or 31
 * when there is no attachment.
 */
package app.poi;

import com.zalsator.meltavan.ui.map.edit.PoiNewAttachment;

import java.util.HashMap;

public final class PoiNewAttachmentFragmentArgs {
    public final HashMap arguments = new HashMap();

    public final PoiNewAttachment getPoiNewAttachment() {
        return (PoiNewAttachment) this.arguments.get("poiNewAttachment");
    }

    public final boolean equals(Object obj) {
        boolean z = true;
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        PoiNewAttachmentFragmentArgs poiNewAttachmentFragmentArgs = (PoiNewAttachmentFragmentArgs) obj;
        // A key mapped to null counts as different from a missing key, although
        // getPoiNewAttachment returns null for both.
        if (this.arguments.containsKey("poiNewAttachment") != poiNewAttachmentFragmentArgs.arguments.containsKey("poiNewAttachment")) {
            return false;
        }
        if (getPoiNewAttachment() != null) {
            if (!getPoiNewAttachment().equals(poiNewAttachmentFragmentArgs.getPoiNewAttachment())) {
                z = false;
            }
        } else if (poiNewAttachmentFragmentArgs.getPoiNewAttachment() != null) {
            z = false;
        }
        return z;
    }

    public final int hashCode() {
        int i = 0;
        if (getPoiNewAttachment() != null) {
            i = getPoiNewAttachment().hashCode();
        }
        // With no attachment, or with the key mapped to null, the result is 31 in either case.
        return 31 + i;
    }

    public final String toString() {
        return "PoiNewAttachmentFragmentArgs{poiNewAttachment=" + getPoiNewAttachment() + "}";
    }
}
