// Stands in for outlined library helpers under a shortened name: Sentry's file-stream instrumentation (f), androidx.sqlite's execSQL (j) and a list check (o).
package i3;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.List;

public final class s_2 {
    private s_2() {
    }

    /** The stream, watched by Sentry's file I/O instrumentation (SentryFileOutputStream.Factory.create). */
    public static FileOutputStream f(FileOutputStream stream, File file) throws FileNotFoundException {
        return io.sentry.instrumentation.file.SentryFileOutputStream.Factory.create(stream, file);
    }

    /** Runs one SQL statement that returns no rows (SQLite.execSQL). */
    public static void j(androidx.sqlite.SQLiteConnection connection, String sql) {
        androidx.sqlite.SQLite.execSQL(connection, sql);
    }

    /** True when the list exists and holds at least one item. */
    public static boolean o(List<?> list) {
        return list != null && !list.isEmpty();
    }
}
