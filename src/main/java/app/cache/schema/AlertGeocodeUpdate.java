/*
 * Holds one alert's geocoded latitude, longitude and address plus its id, and when invoked with an
 * SQLiteConnection writes all three into that alert's row in one UPDATE. kind 0 targets
 * audio_alerts and any other value targets cad_alerts; both branches bind, step and close the
 * statement the same way.
 */
package app.cache.schema;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

public final class AlertGeocodeUpdate implements Function1 {
    public final String address;
    public final int alertId;
    public final int kind;
    public final double latitude;
    public final double longitude;

    /**
     * kind comes last in the argument list but is what invoke switches on.
     */
    public AlertGeocodeUpdate(double latitude, double longitude, String address, int alertId, int kind) {
        this.kind = kind;
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        this.alertId = alertId;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                SQLiteConnection connection = (SQLiteConnection) obj;
                double lat = this.latitude;
                double lng = this.longitude;
                String addr = this.address;
                int id = this.alertId;
                // Parameters bind 1-based in the order of the ? marks. If no row has the id, the
                // UPDATE changes nothing and raises no error.
                SQLiteStatement statement = connection.prepare("UPDATE audio_alerts SET geocodedLatitude = ?, geocodedLongitude = ?, geocodedAddress = ? WHERE id = ?");
                try {
                    // Latitude and longitude are primitives and are always bound as numbers, so
                    // this update cannot set them to NULL; only the address can be.
                    statement.bindDouble(1, lat);
                    statement.bindDouble(2, lng);
                    if (addr == null) {
                        statement.bindNull(3);
                    } else {
                        statement.bindText(3, addr);
                    }
                    statement.bindLong(4, (long) id);
                    // step runs the UPDATE once, and the finally block closes the statement even
                    // when binding or step throws.
                    statement.step();
                    return Unit.INSTANCE;
                } finally {
                    statement.close();
                }
            }
            default: {
                SQLiteConnection connection = (SQLiteConnection) obj;
                double lat = this.latitude;
                double lng = this.longitude;
                String addr = this.address;
                int id = this.alertId;
                // Same steps as kind 0, against cad_alerts.
                SQLiteStatement statement = connection.prepare("UPDATE cad_alerts SET geocodedLatitude = ?, geocodedLongitude = ?, geocodedAddress = ? WHERE id = ?");
                try {
                    statement.bindDouble(1, lat);
                    statement.bindDouble(2, lng);
                    if (addr == null) {
                        statement.bindNull(3);
                    } else {
                        statement.bindText(3, addr);
                    }
                    statement.bindLong(4, (long) id);
                    statement.step();
                    return Unit.INSTANCE;
                } finally {
                    statement.close();
                }
            }
        }
    }
}
