/*
 * Implements three callback interfaces over one set of three fields. apply records dropped log
 * events in the SQLite database passed in as input. execute schedules a PoiSaveTask on the
 * manager's event queue at a deadline taken from the manager's clock. subscribe pulls map updates
 * since a timestamp, writes updated POIs and their attachments, handles deleted ids, then stores
 * the request time as a preference. Each method casts the fields to its own types, so the caller
 * must build the instance with objects matching the method it will invoke.
 */
package app.sync;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.gms.internal.measurement.w3_2;
import com.zalsator.meltavan.data.database.CacheDatabase_Impl;
import com.zalsator.meltavan.data.models.PoiAttachment;
import com.zalsator.meltavan.data.models.legacy.EDMapUpdates;
import com.zalsator.meltavan.data.models.legacy.EDPoi;

import app.poi.PoiSaveTask;

import app.coroutines.ListUtils;

import app.alerts.Clock;

import app.cache.schema.MapInfoAdapter;
import app.cache.schema.PoiDeleter;
import app.cache.schema.PoiLoader;
import app.cache.schema.RoomReadStateWriter;

import app.maps.internal.ViewUtils;

import app.diagnostics.SupportDiagnostics;

import app.chat.sync.PoiAttachmentRepository;

import app.events.EventPayload;

import app.async.ResultCallback;

import app.eventlog.DropRecord;

import eventstore.EventQueue;
import app.eventstore.EventSink;
import app.eventstore.Executable;

import app.transactions.TransactionFunction;

import app.emitters.CancellableEmitter;

import app.time.TimeSource;

import java.util.ArrayList;
import java.util.List;

/**
 * One class fills three roles, and the fields mean something different in each. In apply, payload
 * is the log source, context is the DropRecord and delayMillis is the dropped count. In execute
 * they are the ChatSyncManager, the EventPayload and a delay. In subscribe they are the
 * repository, the Context and the since-time.
 */
public final class CacheSyncTask implements TransactionFunction, app.guard.GuardedTask, ResultCallback {
  public final Object payload;
  public final Object context;
  public final long delayMillis;

  /**
   * Fills the slots that subscribe reads, taking its arguments in a different order from the
   * general constructor.
   */
  public CacheSyncTask(PoiAttachmentRepository repository, long delayMillis, Context context) {
    this.payload = repository;
    this.delayMillis = delayMillis;
    this.context = context;
  }

  /**
   * General form; a field of the wrong type only fails with ClassCastException when a method casts
   * it.
   */
  public CacheSyncTask(Object payload, long delayMillis, Object context) {
    this.payload = payload;
    this.context = context;
    this.delayMillis = delayMillis;
  }

  // Adds the dropped count to the row for this source and reason, or inserts a new row.
  @Override
  public final Object apply(Object input) {
    String source = (String) this.payload;
    DropRecord dropRecord = (DropRecord) this.context;
    SQLiteDatabase db = (SQLiteDatabase) input;

    int reason = dropRecord.reason;
    // Only whether a row exists matters, and the finally block closes the cursor even if getCount
    // throws.
    Cursor cursor = db.rawQuery(
        "SELECT 1 FROM log_event_dropped WHERE log_source = ? AND reason = ?",
        new String[]{source, Integer.toString(reason)});
    boolean hasPrevious;
    try {
      hasPrevious = cursor.getCount() > 0;
    } finally {
      cursor.close();
    }

    // An existing row is incremented by count, so 5 already dropped plus 3 gives 8; a new row
    // starts at count.
    long count = this.delayMillis;
    if (!hasPrevious) {
      ContentValues values = new ContentValues();
      values.put("log_source", source);
      values.put("reason", Integer.valueOf(reason));
      values.put("events_dropped_count", Long.valueOf(count));
      db.insert("log_event_dropped", null, values);
    } else {
      // count is a long, so concatenation yields a numeric literal, while source and reason stay
      // bound parameters.
      String sql = "UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + "
          + count + " WHERE log_source = ? AND reason = ?";
      db.execSQL(sql, new String[]{source, Integer.toString(reason)});
    }
    return null;
  }

  @Override
  public final Object execute() {
    ChatSyncManager syncManager = (ChatSyncManager) this.payload;
    EventPayload eventPayload = (EventPayload) this.context;
    EventSink sink = (EventSink) syncManager.sink;
    // With a delay of 2000 and a current time of 10000, the task gets a deadline of 12000.
    long deadline = this.delayMillis + ((TimeSource) syncManager.timeSource).getTime();

    EventQueue queue = (EventQueue) sink;
    PoiSaveTask task = new PoiSaveTask(deadline, eventPayload);
    queue.submit(task);
    return null;
  }

  @Override
  public final void subscribe(CancellableEmitter emitter) {
    PoiAttachmentRepository repo = (PoiAttachmentRepository) this.payload;
    long since = this.delayMillis;
    Context context = (Context) this.context;
    PoiLoader pois = repo.poiDao;

    // An already-cancelled emitter returns here and never receives onComplete.
    if (emitter.isCancelled()) {
      return;
    }

    try {
      // Taken before the request and stored as the new last-updated time.
      long now = Clock.currentTimeMillis();
      EDMapUpdates updates = repo.api.getMapUpdates(since);
      List<Long> deletedPoiIds = updates.deleted;

      ArrayList poisToLoad = new ArrayList<>();

      if (ListUtils.isNotEmpty(updates.updated)) {
        // Each POI is converted and collected for one batch call after the loop, but its
        // attachments are written inside the loop, one call per POI.
        for (EDPoi poi : updates.updated) {
          poisToLoad.add(poi.toPoi());
          MapInfoAdapter adapter = repo.poiAttachmentDao;
          long poiId = poi.properties.poiId;
          List<PoiAttachment> attachments = poi.getFiles();
          w3_2.z(
              (CacheDatabase_Impl) adapter.owner,
              false,
              true,
              new RoomReadStateWriter(adapter, poiId, attachments, 1));
        }
      }

      if (ListUtils.isNotEmpty(poisToLoad)) {
        pois.fetchByIds(poisToLoad);
      }

      // Deleted ids are handled after the updated POIs.
      if (ListUtils.isNotEmpty(deletedPoiIds)) {
        w3_2.z(
            (CacheDatabase_Impl) pois.database,
            false,
            true,
            new PoiDeleter(pois, deletedPoiIds, 1));
      }

      // Reached only if nothing above threw, so after a failure the old timestamp stays and the
      // next run asks again from the same since value.
      ViewUtils.putLongPreference(context, "poiLastUpdated", now);
    } catch (RuntimeException e) {
      SupportDiagnostics.logThrowable(e);
    }

    // Completion is signalled after success or a logged failure alike, unless the emitter was
    // cancelled meanwhile.
    if (!emitter.isCancelled()) {
      emitter.onComplete();
    }
  }
}
