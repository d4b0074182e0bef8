/*
 * Saves changes to an existing point of interest when subscribed. It sends the edited fields, then
 * uploads new attachments, updates kept ones and deletes removed ones, each through the repository
 * with execute. After a successful upload or delete, the matching cached file is removed. The
 * observer's status depends only on the first edit call, and runtime failures go to
 * reportUnhandled.
 */
package app.poi;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.zalsator.meltavan.data.models.Address;
import com.zalsator.meltavan.data.models.PoiAttachment;
import com.zalsator.meltavan.ui.map.edit.PoiNewAttachment;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.chat.sync.PoiAttachmentRepository;
import app.coroutines.ListUtils;
import app.support.SupportUtils;
import app.rx.CallbackObserver;
import app.rx.core.Source;
import app.cache.CacheUtils;

public final class PoiUpdateEmitter implements Source {
	public final PoiEditViewModel repository;
	public final long poiId;
	public final long version;
	public final int priority;
	public final Integer categoryId;
	public final Integer subcategoryId;
	public final Boolean published;
	public final String guiName;
	public final Address address;
	public final String description;
	public final LatLng location;
	/**
	 * Attachment list sent with the edit request itself, separate from the three lists handled
	 * afterwards.
	 */
	public final List pendingAttachments;
	public final List newAttachments;
	/**
	 * Used to locate the cached files that get deleted.
	 */
	public final Context context;
	public final List existingAttachments;
	public final List removedAttachments;
	public PoiUpdateEmitter(PoiEditViewModel repository, long poiId, long version, int priority, Integer categoryId, Integer subcategoryId, Boolean published, String guiName, Address address, String description, LatLng location, ArrayList arrayList, List newAttachments, Context context, List existingAttachments, List removedAttachments) {
		this.repository = repository;
		this.poiId = poiId;
		this.version = version;
		this.priority = priority;
		this.categoryId = categoryId;
		this.subcategoryId = subcategoryId;
		this.published = published;
		this.guiName = guiName;
		this.address = address;
		this.description = description;
		this.location = location;
		this.pendingAttachments = arrayList;
		this.newAttachments = newAttachments;
		this.context = context;
		this.existingAttachments = existingAttachments;
		this.removedAttachments = removedAttachments;
	}
	@Override
	public final void subscribe(CallbackObserver callbackObserver) {
		long l = this.poiId;
		long l2 = this.version;
		int n = this.priority;
		Integer n2 = this.categoryId;
		Integer n3 = this.subcategoryId;
		Boolean bl = this.published;
		String string = this.guiName;
		Address address = this.address;
		String string2 = this.description;
		LatLng latLng = this.location;
		List list = this.pendingAttachments;
		List list2 = this.newAttachments;
		List list3 = this.existingAttachments;
		List list4 = this.removedAttachments;
		PoiAttachmentRepository poiAttachmentRepository = this.repository.locationProvider;
		try {
			// The edit result is kept for the final status. The attachment steps below run whether
			// it is true or false.
			boolean bl2 = (Boolean)poiAttachmentRepository.editPoi(l, l2, n, n2, n3, bl, string, address, string2, latLng, list).execute();
			if (ListUtils.isNotEmpty(list2)) {
				Iterator iterator = list2.iterator();
				while (iterator.hasNext()) {
					PoiNewAttachment poiNewAttachment = (PoiNewAttachment)iterator.next();
					// After disposal the loop keeps iterating but starts no more uploads.
					if (callbackObserver.isDisposed()) continue;
					// The cached copy is deleted only after a successful upload.
					if (!((Boolean)poiAttachmentRepository.uploadAttachment(l, poiNewAttachment).execute())) continue;
					Context context = this.context;
					// The cached copy is found by the display name of the attachment's content uri
					// inside the cache directory. If no file has that name, nothing is deleted.
					File file = new File(CacheUtils.getCacheDirectory(context), SupportUtils.queryColumn(context, poiNewAttachment.uri, "_display_name"));
					if (!file.exists()) continue;
					file.delete();
				}
			}
			if (ListUtils.isNotEmpty(list3)) {
				Iterator context2 = list3.iterator();
				while (context2.hasNext()) {
					PoiAttachment poiAttachment = (PoiAttachment)context2.next();
					// The Boolean returned by each attachment edit is not used.
					if (!callbackObserver.isDisposed()) {
						((Boolean)poiAttachmentRepository.editAttachment(poiAttachment).execute()).booleanValue();
					}
				}
			}
			if (ListUtils.isNotEmpty(list4)) {
				Iterator context3 = list4.iterator();
				while (context3.hasNext()) {
					PoiAttachment poiAttachment2 = (PoiAttachment)context3.next();
					// A removed attachment is deleted on the server by its guiId. Its local file
					// is deleted only when that call returns true.
					if (callbackObserver.isDisposed() || !((Boolean)poiAttachmentRepository.deleteAttachment(poiAttachment2.guiId).execute())) continue;
					Context context4 = this.context;
					File file = poiAttachment2.getFile(context4);
					if (!file.exists()) continue;
					file.delete();
				}
			}
			if (!callbackObserver.isDisposed()) {
				// Upload, edit and delete results never change this status. For example, a
				// successful edit with a failed upload still reports SUCCESS.
				PoiStatus poiStatus = bl2 ? PoiStatus.SUCCESS : PoiStatus.ERROR_API;
				callbackObserver.trySuccess(poiStatus);
			}
		}
		catch (RuntimeException runtimeException) {
			// Only RuntimeException is caught, and a disposed observer is not notified.
			if (callbackObserver.isDisposed()) return;
			callbackObserver.reportUnhandled(runtimeException);
		}
	}
}
