package app.cache.schema;

import androidx.sqlite.SQLiteConnection;

import com.google.android.gms.internal.measurement.w3_2;
import com.zalsator.meltavan.data.database.CacheDatabase_Impl;
import com.zalsator.meltavan.data.models.CadAlert;

import kotlin.Unit;

/**
 * The cached CAD alerts (the cad_alerts table). Callers run their own queries on database (db is
 * the same database) and write through inserter.
 */
public final class CadAlertDao {
    public final CacheDatabase_Impl database;
    public final CacheDatabase_Impl db;
    public final EntityInserter inserter;

    public CadAlertDao(CacheDatabase_Impl database) {
        this.database = database;
        this.db = database;
        this.inserter = new EntityInserter(3);
    }

    /** The stored alert with this id, or null when none is cached. Blocks: call off the main thread. */
    public CadAlert findById(int id) {
        return (CadAlert) w3_2.z(database, true, false, new EntityLoader(id, 5));
    }

    /** Inserts the alert, or replaces the stored one with the same id. */
    public void save(CadAlert alert) {
        w3_2.z(database, false, true, connection -> {
            inserter.insert((SQLiteConnection) connection, alert);
            return Unit.INSTANCE;
        });
    }
}
