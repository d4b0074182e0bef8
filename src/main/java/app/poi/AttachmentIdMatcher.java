/*
 * Predicate that compares a fixed string with an id field. Kind 0 tests a PoiNewAttachment's id,
 * and any other kind tests an EDCurrentRecipient's subscriberId. A null id on the tested object
 * throws.
 */
package app.poi;

import com.zalsator.meltavan.data.models.legacy.EDCurrentRecipient;
import com.zalsator.meltavan.ui.map.edit.PoiNewAttachment;

import java.util.function.Predicate;

public final class AttachmentIdMatcher implements Predicate {
	public final int kind;
	public final String value;
	public AttachmentIdMatcher(String string, int n) {
		this.kind = n;
		this.value = string;
	}
	public final boolean test(Object object) {
		switch (this.kind) {
			case 0: {
				return ((PoiNewAttachment)object).id.equals(this.value);
			}
		}
		return ((EDCurrentRecipient)object).subscriberId.equals(this.value);
	}
}
