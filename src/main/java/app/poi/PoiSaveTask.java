/*
 * A single class whose source object has a different type depending on which interface method is
 * called, so each caller must pass the matching object. accept needs a PoiAttachmentRepository,
 * apply an EventPayload, call an object from io.sentry.instrumentation.file, and subscribe a
 * PoiEditViewModel. The long value is the next_request_ms column in apply and the argument to skip
 * in call. It is handed to PoiDetailsLoader in accept and subscribe.
 */
package app.poi;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.gms.internal.measurement.w3_2;
import com.zalsator.meltavan.data.database.CacheDatabase_Impl;
import com.zalsator.meltavan.data.models.PoiDetails;

import java.io.IOException;

import app.cache.schema.PoiDetailsLoader;
import app.cache.schema.PoiLoader;
import app.chat.sync.PoiAttachmentRepository;
import app.emitters.CancellableEmitter;
import app.async.ResultCallback;
import app.functions.Consumer;
import app.events.EventPayload;
import app.transport.model.Priority;
import app.eventstore.Executable;
import app.transport.util.PriorityMapper;

public final class PoiSaveTask implements ResultCallback, io.sentry.instrumentation.file.a_2, Executable, Consumer {
	public final long nextRequestMs;
	public final Object source;
	public PoiSaveTask(long nextRequestMs, EventPayload source) {
		this.nextRequestMs = nextRequestMs;
		this.source = source;
	}
	@Override
	public void accept(Object object) {
		PoiAttachmentRepository poiAttachmentRepository = (PoiAttachmentRepository)this.source;
		Boolean bl = (Boolean)object;
		// False does nothing, and a null Boolean throws on unboxing.
		if (bl) {
			PoiLoader poiLoader = poiAttachmentRepository.poiDao;
			w3_2.z((CacheDatabase_Impl)poiLoader.database, false, true, new PoiDetailsLoader(
					poiLoader, 0, this.nextRequestMs));
		}
	}
	@Override
	public Object apply(Object object) {
		EventPayload eventPayload = (EventPayload)this.source;
		SQLiteDatabase sQLiteDatabase = (SQLiteDatabase)object;
		ContentValues contentValues = new ContentValues();
		contentValues.put("next_request_ms", Long.valueOf(this.nextRequestMs));
		Priority priority = eventPayload.priority;
		String[] arrstring = new String[]{eventPayload.backendName, String.valueOf(PriorityMapper.toInt(priority))};
		// Upsert: first update the row for this backend name and priority, and insert a new row
		// only when the update changed none.
		if (sQLiteDatabase.update("transport_contexts", contentValues, "backend_name = ? and priority = ?", arrstring) < 1) {
			// The insert must add the key columns, because the update used them only in its where
			// clause.
			contentValues.put("backend_name", eventPayload.backendName);
			contentValues.put("priority", Integer.valueOf(PriorityMapper.toInt(priority)));
			sQLiteDatabase.insert("transport_contexts", null, contentValues);
		}
		return null;
	}
	@Override
	public Object call() throws IOException {
		io.sentry.instrumentation.file.c_2 c_2 = (io.sentry.instrumentation.file.c_2)this.source;
		return c_2.q.skip(this.nextRequestMs);
	}
	@Override
	public void subscribe(CancellableEmitter cancellableEmitter) {
		PoiEditViewModel poiEditViewModel = (PoiEditViewModel)this.source;
		// Cancellation is checked before loading and again before completing, so a cancelled
		// emitter never gets onComplete.
		if (!cancellableEmitter.isCancelled()) {
			PoiLoader poiLoader = poiEditViewModel.locationProvider.poiDao;
			PoiDetails poiDetails = (PoiDetails)w3_2.z((CacheDatabase_Impl)poiLoader.database, true, true, new PoiDetailsLoader(
					poiLoader, 1, this.nextRequestMs));
			PoiEditState poiEditState = new PoiEditState(poiDetails);
			// The loaded details seed both the original and the edited value, and status 2 marks a
			// state built this way.
			poiEditState.edited = poiDetails;
			poiEditState.status = 2;
			poiEditViewModel.persistPoi(poiEditState);
			if (!cancellableEmitter.isCancelled()) {
				cancellableEmitter.onComplete();
			}
		}
	}
	/**
	 * Sets the same two fields as the other constructor, with the arguments in swapped order and
	 * any object accepted as source.
	 */
	public PoiSaveTask(Object source, long nextRequestMs) {
		this.source = source;
		this.nextRequestMs = nextRequestMs;
	}
}
