/*
 * Mutable, parcelable state of one point-of-interest edit. It holds an original set of details,
 * the edited details, lists of kept, removed and new attachments, and a status code. The Parcel
 * constructor must read fields in exactly the order writeToParcel writes them.
 */
package app.poi;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalsator.meltavan.data.models.PoiAttachment;
import com.zalsator.meltavan.data.models.PoiDetails;
import com.zalsator.meltavan.ui.dashboard.ParcelableCreator;
import com.zalsator.meltavan.ui.map.edit.PoiNewAttachment;

import java.util.ArrayList;

public final class PoiEditState implements Parcelable {
	public static final Parcelable.Creator CREATOR = new ParcelableCreator(10);
	public PoiDetails edited;
	public ArrayList newAttachments;
	/**
	 * Null when the state is built with the no-argument constructor.
	 */
	public final PoiDetails original;
	public ArrayList attachments = new ArrayList();
	public ArrayList removedAttachments = new ArrayList();
	/**
	 * Starts at 0. PoiSaveTask sets 2 for a state it loads from the cache.
	 */
	public int status = 0;
	public PoiEditState() {
		this.newAttachments = new ArrayList();
		this.original = null;
	}
	public PoiEditState(PoiDetails poiDetails) {
		this.newAttachments = new ArrayList();
		this.original = new PoiDetails(poiDetails);
	}
	public PoiEditState(Parcel parcel) {
		// This list is replaced by the one read from the parcel further down.
		this.newAttachments = new ArrayList();
		// The read order is status, edited, original, attachments, removed, then new. Changing the
		// order on either side misreads every later field.
		this.status = parcel.readInt();
		this.edited = (PoiDetails)parcel.readParcelable(PoiDetails.class.getClassLoader());
		this.original = (PoiDetails)parcel.readParcelable(PoiDetails.class.getClassLoader());
		this.attachments = parcel.createTypedArrayList(PoiAttachment.CREATOR);
		this.removedAttachments = parcel.createTypedArrayList(PoiAttachment.CREATOR);
		this.newAttachments = parcel.createTypedArrayList(PoiNewAttachment.CREATOR);
	}
	public final int describeContents() {
		return 0;
	}
	public final void writeToParcel(Parcel parcel, int n) {
		parcel.writeInt(this.status);
		parcel.writeParcelable(this.edited, n);
		parcel.writeParcelable(this.original, n);
		parcel.writeTypedList(this.attachments);
		parcel.writeTypedList(this.removedAttachments);
		parcel.writeTypedList(this.newAttachments);
	}
}
