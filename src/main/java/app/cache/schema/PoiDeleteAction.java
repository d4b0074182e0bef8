/*
 * Deletes a poi's rows with a prepared statement on the supplied connection, or writes its id into
 * preferences being edited; every branch returns null, so the function runs only for its side
 * effect.
 */
package app.cache.schema;

import kotlin.jvm.functions.Function1;

import prefkeys.PrefKeys;
import androidx.datastore.preferences.core.MutablePreferences;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

/**
 * kind selects the operation: 0 and 2 delete the poi's attachment rows, 1 deletes the poi row
 * itself, and any other value stores poiId under PrefKeys.poiIdKey. obj must match it: an
 * SQLiteConnection for 0 to 2, a MutablePreferences otherwise.
 */
public final class PoiDeleteAction implements Function1 {
    public final int kind;
    public final long poiId;

    public PoiDeleteAction(int kind, long poiId) {
        this.kind = kind;
        this.poiId = poiId;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                SQLiteConnection connection = (SQLiteConnection) obj;
                // The id is bound as parameter 1, so poiId never appears in the SQL text itself.
                long id = this.poiId;
                SQLiteStatement statement = connection.prepare("DELETE FROM poi_attachments WHERE poiId = ?");
                try {
                    statement.bindLong(1, id);
                    statement.step();
                } finally {
                    // Closing in finally releases the statement even when bindLong or step throws.
                    statement.close();
                }
                return null;
            }
            case 1: {
                SQLiteConnection connection = (SQLiteConnection) obj;
                long id = this.poiId;
                // Removes only the poi row; its attachment rows stay unless a kind 0 or 2 action
                // also runs.
                SQLiteStatement statement = connection.prepare("DELETE FROM pois WHERE id = ?");
                try {
                    statement.bindLong(1, id);
                    statement.step();
                } finally {
                    statement.close();
                }
                return null;
            }
            case 2: {
                SQLiteConnection connection = (SQLiteConnection) obj;
                long id = this.poiId;
                // This is the same statement and binding as kind 0, so both kinds have an
                // identical effect.
                SQLiteStatement statement = connection.prepare("DELETE FROM poi_attachments WHERE poiId = ?");
                try {
                    statement.bindLong(1, id);
                    statement.step();
                } finally {
                    statement.close();
                }
                return null;
            }
            default:
                ((MutablePreferences) obj).set(PrefKeys.poiIdKey, this.poiId);
                return null;
        }
    }
}
