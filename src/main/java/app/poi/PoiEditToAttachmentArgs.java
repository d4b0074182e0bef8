/*
 * Navigation direction from the edit screen to the attachment screen, carrying one PoiAttachment
 * under the key poiAttachment. getArguments packs it into a Bundle. equals and hashCode compare
 * the attachment, and hashCode also folds in the action id.
 */
package app.poi;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.zalsator.meltavan.data.models.PoiAttachment;

import java.io.Serializable;
import java.util.HashMap;

import org.me.edispatchesapp.R;

public final class PoiEditToAttachmentArgs
		implements NavDirections {
	public final HashMap values = new HashMap();
	public PoiEditToAttachmentArgs(PoiAttachment poiAttachment) {
		this.values.put("poiAttachment", poiAttachment);
	}
	public final Bundle getArguments() {
		Bundle bundle = new Bundle();
		if (this.values.containsKey("poiAttachment")) {
			PoiAttachment poiAttachment = (PoiAttachment)this.values.get("poiAttachment");
			// The test is on the class, not the value. If PoiAttachment is Parcelable this branch
			// is always taken, and a null value also lands here as a null Parcelable.
			if (Parcelable.class.isAssignableFrom(PoiAttachment.class) || poiAttachment == null) {
				bundle.putParcelable("poiAttachment", (Parcelable)Parcelable.class.cast(poiAttachment));
			} else if (Serializable.class.isAssignableFrom(PoiAttachment.class)) {
				bundle.putSerializable("poiAttachment", (Serializable)Serializable.class.cast(poiAttachment));
			} else {
				// Reached only for a non-null value whose class is neither Parcelable nor
				// Serializable.
				throw new UnsupportedOperationException(
						PoiAttachment.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
			}
		}
		return bundle;
	}
	public final int getActionId() {
		// Id of the navigation action this direction triggers. hashCode and toString use the same
		// number as a literal.
		return R.id.action_poiEditFragment_to_poiEditAttachmentFragment;
	}
	public final PoiAttachment getPoiAttachment() {
		return (PoiAttachment)this.values.get("poiAttachment");
	}
	public final boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (object == null || this.getClass() != object.getClass()) {
			return false;
		}
		if (this.values.containsKey("poiAttachment") !=
				((PoiEditToAttachmentArgs)object).values.containsKey("poiAttachment")) {
			return false;
		}
		// Null-safe comparison: two null attachments match, and a null against a non-null does
		// not.
		if (this.getPoiAttachment() != null ?
				!this.getPoiAttachment().equals(((PoiEditToAttachmentArgs)object).getPoiAttachment()) :
				((PoiEditToAttachmentArgs)object).getPoiAttachment() != null) {
			return false;
		}
		return true;
	}
	public final int hashCode() {
		int n = 0;
		if (this.getPoiAttachment() != null) {
			n = this.getPoiAttachment().hashCode();
		}
		// For a null attachment this is (31 + 0) * 31 + 2131427488 = 961 + 2131427488 =
		// 2131428449, which stays within int range.
		return (31 + n) * 31 + 2131427488;
	}
	public final String toString() {
		return "ActionPoiEditFragmentToPoiEditAttachmentFragment(actionId=2131427488){poiAttachment=" +
				this.getPoiAttachment() + "}";
	}
}
