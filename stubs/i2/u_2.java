// Stands in for Room's connection opener under its shortened name: driver q opens the database file r.
package i2;

import androidx.sqlite.SQLiteDriver;

public final class u_2 {
    public final SQLiteDriver q;
    public final String r;

    public u_2(SQLiteDriver q, String r) {
        this.q = q;
        this.r = r;
    }
}
