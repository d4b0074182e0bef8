// Stands in for androidx.sqlite's SQLiteDriver under its shortened name: e opens a connection (the library's open), f tells whether the driver keeps its own connection pool.
package q2;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteDriver;

public interface b_2 extends SQLiteDriver {
    a_2 e(String fileName);

    boolean f();

    @Override
    default SQLiteConnection open(String fileName) {
        return e(fileName);
    }
}
