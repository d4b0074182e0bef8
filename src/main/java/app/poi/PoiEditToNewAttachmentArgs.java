/*
 * Navigation direction from the edit screen to the new-attachment screen, carrying one
 * PoiNewAttachment under the key poiNewAttachment. getArguments packs it into a Bundle. equals and
 * hashCode compare that attachment, and hashCode also folds in the action id.
 */
package app.poi;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.zalsator.meltavan.ui.map.edit.PoiNewAttachment;

import java.io.Serializable;
import java.util.HashMap;

import org.me.edispatchesapp.R;

public final class PoiEditToNewAttachmentArgs implements NavDirections {
	public final HashMap values = new HashMap();
	public PoiEditToNewAttachmentArgs(PoiNewAttachment poiNewAttachment) {
		this.values.put("poiNewAttachment", poiNewAttachment);
	}
	public final Bundle getArguments() {
		Bundle bundle = new Bundle();
		if (this.values.containsKey("poiNewAttachment")) {
			PoiNewAttachment poiNewAttachment = (PoiNewAttachment)this.values.get("poiNewAttachment");
			// The condition is written inverted. A Parcelable class or a null value goes to
			// putParcelable below, and only other non-null values try Serializable.
			if (!Parcelable.class.isAssignableFrom(PoiNewAttachment.class) && poiNewAttachment != null) {
				if (Serializable.class.isAssignableFrom(PoiNewAttachment.class)) {
					bundle.putSerializable(
							"poiNewAttachment", (Serializable)Serializable.class.cast(
									poiNewAttachment));
				} else {
					// Reached only for a non-null value whose class is neither Parcelable nor
					// Serializable.
					throw new UnsupportedOperationException(
							PoiNewAttachment.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
				}
			} else {
				bundle.putParcelable("poiNewAttachment", (Parcelable)Parcelable.class.cast(
						poiNewAttachment));
			}
		}
		return bundle;
	}
	public final int getActionId() {
		// Id of the navigation action this direction triggers. hashCode and toString repeat the
		// same number as a literal.
		return R.id.action_poiEditFragment_to_poiNewAttachmentFragment;
	}
	public final PoiNewAttachment getPoiNewAttachment() {
		return (PoiNewAttachment)this.values.get("poiNewAttachment");
	}
	public final boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (object == null || this.getClass() != object.getClass()) {
			return false;
		}
		if (this.values.containsKey("poiNewAttachment") !=
				((PoiEditToNewAttachmentArgs)object).values.containsKey("poiNewAttachment")) {
			return false;
		}
		// Null-safe comparison: two null attachments match, and a null against a non-null does
		// not.
		if (this.getPoiNewAttachment() != null ?
				!this.getPoiNewAttachment().equals(((PoiEditToNewAttachmentArgs)object).getPoiNewAttachment()) :
				((PoiEditToNewAttachmentArgs)object).getPoiNewAttachment() != null) {
			return false;
		}
		return true;
	}
	public final int hashCode() {
		int n = 0;
		if (this.getPoiNewAttachment() != null) {
			n = this.getPoiNewAttachment().hashCode();
		}
		// For a null attachment this is (31 + 0) * 31 + 2131427489 = 961 + 2131427489 =
		// 2131428450.
		return (31 + n) * 31 + 2131427489;
	}
	public final String toString() {
		return "ActionPoiEditFragmentToPoiNewAttachmentFragment(actionId=2131427489){poiNewAttachment=" +
				this.getPoiNewAttachment() + "}";
	}
}
