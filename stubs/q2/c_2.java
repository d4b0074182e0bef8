// Stands in for androidx.sqlite's SQLiteStatement under its shortened name: the short names hand on to the library's (Y getText, j bindNull, G bindText, g bindLong, l0 step).
package q2;

import androidx.sqlite.SQLiteStatement;

public interface c_2 extends SQLiteStatement {
    default String Y(int index) {
        return getText(index);
    }

    default void j(int index) {
        bindNull(index);
    }

    default void G(int index, String value) {
        bindText(index, value);
    }

    default void g(int index, long value) {
        bindLong(index, value);
    }

    default boolean l0() {
        return step();
    }
}
