/*
 * Tests attachments against a fixed target as a predicate. Kinds 0 and 1 compare the guiId strings
 * of two PoiAttachment objects, ignoring case. Any other kind compares the id of two
 * PoiNewAttachment objects with equals.
 */
package app.poi;

import com.zalsator.meltavan.data.models.PoiAttachment;
import com.zalsator.meltavan.ui.map.edit.PoiNewAttachment;

import java.util.function.Predicate;

public final class AttachmentGuiIdMatcher implements Predicate {
	public final int kind;
	public final Object target;
	public AttachmentGuiIdMatcher(Object object, int n) {
		this.kind = n;
		this.target = object;
	}
	public final boolean test(Object object) {
		switch (this.kind) {
			case 0: {
				PoiAttachment poiAttachment = (PoiAttachment)object;
				PoiAttachment poiAttachment2 = (PoiAttachment)this.target;
				// The target's guiId must be non-null. A null guiId on the tested attachment gives
				// false.
				return poiAttachment2.guiId.equalsIgnoreCase(poiAttachment.guiId);
			}
			case 1: {
				PoiAttachment poiAttachment = (PoiAttachment)object;
				PoiAttachment poiAttachment3 = (PoiAttachment)this.target;
				return poiAttachment3.guiId.equalsIgnoreCase(poiAttachment.guiId);
			}
		}
		PoiNewAttachment poiNewAttachment = (PoiNewAttachment)object;
		PoiNewAttachment poiNewAttachment2 = (PoiNewAttachment)this.target;
		return poiNewAttachment.id.equals(poiNewAttachment2.id);
	}
}
