/*
 * Loads rows from poi_attachments and poi_types into caller-supplied collections keyed by long
 * ids. It also serves as a q6.j whose accept passes its stored listener and request to a client.
 * Each loader binds up to 999 ids into one IN query, reads columns by their SELECT position, and
 * hands larger batches to f4_2.n with a ChunkedLoadCallback carrying this loader and the
 * connection. Errors from either loader, checked ones included, reach the caller unwrapped.
 */
package app.cache.schema;

import com.google.android.gms.internal.measurement.b5_2;
import com.google.android.gms.internal.measurement.f4_2;
import com.google.android.gms.internal.measurement.w3_2;
import com.google.android.gms.location.LocationRequest;
import com.zalsator.meltavan.data.database.CacheDatabase_Impl;
import com.zalsator.meltavan.data.models.PoiAttachment;
import com.zalsator.meltavan.data.models.PoiType;

import app.collections.LongKeyedArray;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import app.text.StringTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * Like CrossProcessLock, the two fields change role by caller. fetchByIds needs database to hold a
 * CacheDatabase_Impl. accept needs it to hold a ListenerHolder, with pendingValue holding a
 * LocationRequest.
 */
public final class PoiLoader implements q6.j {
    public Object database;
    public Object pendingValue;

    public PoiLoader() {
    }

    /**
     * client must be an e7.m_2 and result an s7.k_2. The stored pair is read at call time, so
     * calling clear first makes accept pass nulls.
     */
    @Override
    public void accept(Object client, Object result) {
        s7.k_2 taskSource = (s7.k_2) result;
        ((e7.m_2) client).y((com.google.android.gms.common.api.internal.ListenerHolder) this.database, (LocationRequest) this.pendingValue, taskSource);
    }

    /**
     * After this, fetchByIds passes a null database to w3_2.z.
     */
    public void clear() {
        this.database = null;
        this.pendingValue = null;
    }

    public void fetchByIds(List list) {
        CacheDatabase_Impl cacheDatabase = (CacheDatabase_Impl) this.database;
        // Runs PoiDeleter in mode 2 with this loader and the list, through w3_2.z with the flags
        // false, true.
        w3_2.z(cacheDatabase, false, true, new PoiDeleter(this, list, 2));
    }

    /**
     * batch maps each poiId to an ArrayList that rows are appended to. Ids with no rows keep their
     * list unchanged, and an empty batch does nothing.
     */
    public void loadPoiAttachments(SQLiteConnection connection, LongKeyedArray batch) {
        try {
            if (!batch.isEmpty()) {
                if (batch.size() > 999) {
                    // More than 999 ids go to f4_2.n with flag true and a ChunkedLoadCallback in
                    // mode 0, and this call queries nothing itself. loadPoiTypes passes false and
                    // mode 1.
                    f4_2.n(batch, true, new ChunkedLoadCallback(this, connection, 0));
                    return;
                }
                StringBuilder builder = StringTransformer.builderOf("SELECT `guiId`,`poiId`,`name`,`type`,`checksum`,`byteCount`,`isShared` FROM `poi_attachments` WHERE `poiId` IN (");
                com.google.common.util.concurrent.v_2.d(batch.size(), builder);
                builder.append(")");
                SQLiteStatement statement = connection.prepare(builder.toString());
                int index = 1;
                for (int i = 0; i < batch.size(); i++) {
                    // keyAt(i) gives the i-th key, and binding positions are 1-based, so key i
                    // goes to parameter i + 1.
                    statement.bindLong(index, batch.keyAt(i));
                    index++;
                }
                try {
                    int poiIdIndex = b5_2.m(statement, "poiId");
                    if (poiIdIndex == -1) {
                        return;
                    }
                    while (statement.step()) {
                        // poiIdIndex and column 1 both read poiId. Rows whose id has no list in
                        // batch are skipped.
                        ArrayList arrayList = (ArrayList) batch.get(statement.getLong(poiIdIndex));
                        if (arrayList != null) {
                            PoiAttachment poiAttachment = new PoiAttachment();
                            if (statement.isNull(0)) {
                                poiAttachment.guiId = null;
                            } else {
                                poiAttachment.guiId = statement.getText(0);
                            }
                            poiAttachment.poiId = statement.getLong(1);
                            if (statement.isNull(2)) {
                                poiAttachment.name = null;
                            } else {
                                poiAttachment.name = statement.getText(2);
                            }
                            if (statement.isNull(3)) {
                                poiAttachment.type = null;
                            } else {
                                poiAttachment.type = statement.getText(3);
                            }
                            if (statement.isNull(4)) {
                                poiAttachment.checksum = null;
                            } else {
                                poiAttachment.checksum = statement.getText(4);
                            }
                            // byteCount and isShared are read without null checks. isShared is
                            // true for any nonzero value, such as 1.
                            poiAttachment.byteCount = statement.getLong(5);
                            poiAttachment.isShared = ((int) statement.getLong(6)) != 0;
                            arrayList.add(poiAttachment);
                        }
                    }
                } finally {
                    // Closes the statement on every exit, including the early return when
                    // poiIdIndex is -1.
                    statement.close();
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Unlike loadPoiAttachments, this replaces each matched key's value in batch with a new
     * PoiType instead of appending to a list. Ids with no row keep the value they had.
     */
    public void loadPoiTypes(SQLiteConnection connection, LongKeyedArray batch) {
        try {
            if (!batch.isEmpty()) {
                if (batch.size() > 999) {
                    f4_2.n(batch, false, new ChunkedLoadCallback(this, connection, 1));
                    return;
                }
                StringBuilder builder = StringTransformer.builderOf("SELECT `id`,`description`,`detailLevel`,`categoryId`,`showOnOverride` FROM `poi_types` WHERE `id` IN (");
                com.google.common.util.concurrent.v_2.d(batch.size(), builder);
                builder.append(")");
                SQLiteStatement statement = connection.prepare(builder.toString());
                int index = 1;
                for (int i = 0; i < batch.size(); i++) {
                    statement.bindLong(index, batch.keyAt(i));
                    index++;
                }
                try {
                    int idIndex = b5_2.m(statement, "id");
                    if (idIndex == -1) {
                        return;
                    }
                    while (statement.step()) {
                        long j = statement.getLong(idIndex);
                        if (batch.containsKey(j)) {
                            int id = (int) statement.getLong(0);
                            String description = statement.isNull(1) ? null : statement.getText(1);
                            int detailLevel = (int) statement.getLong(2);
                            int categoryId = (int) statement.getLong(3);
                            boolean showOnOverride = ((int) statement.getLong(4)) != 0;
                            // put takes the value first and the key second. Example: the row (12,
                            // "Park", 3, 5, 1) stores PoiType(12, "Park", 3, 5, true) under key
                            // 12.
                            batch.put(new PoiType(id, description, detailLevel, categoryId, showOnOverride), j);
                        }
                    }
                } finally {
                    statement.close();
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
