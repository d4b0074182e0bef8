package app.db.writes;

import androidx.room.RoomDatabase;

import com.google.android.gms.internal.measurement.w3_2;

import app.async.Call2;
import app.cache.schema.AlertGeocodeUpdate;
import app.completables.DeferredOperator;

/**
 * Writes a geocoded location to an alert's row.
 */
public final class GeocodeWriter {
    private GeocodeWriter() {
    }

    /** A completable that runs the update in a write transaction for each subscriber. */
    public static Call2 write(final RoomDatabase database, final AlertGeocodeUpdate update) {
        return new DeferredOperator((Runnable) () -> w3_2.z(database, false, true, update), 2);
    }
}
