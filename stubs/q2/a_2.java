// Stands in for androidx.sqlite's SQLiteConnection under its shortened name: t0 prepares a statement; the served library reaches it through prepare.
package q2;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

public interface a_2 extends SQLiteConnection {
    c_2 t0(String sql);

    @Override
    default SQLiteStatement prepare(String sql) {
        return t0(sql);
    }
}
