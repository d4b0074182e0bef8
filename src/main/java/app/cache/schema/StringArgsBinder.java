/*
 * Runs one SQL statement on a given connection with string arguments bound in order, and discards
 * any result. invoke prepares the statement, binds each list entry to a 1-based parameter as text
 * or NULL, steps once, closes the statement and returns null; kind 0 and every other kind run the
 * same code.
 */
package app.cache.schema;

import java.util.ArrayList;
import java.util.Iterator;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

public final class StringArgsBinder implements Function1 {
    /**
     * Selects a switch branch in invoke, but both branches run identical code.
     */
    public final int kind;
    public final String sql;
    /**
     * Values bound in list order, where a null entry binds SQL NULL.
     */
    public final ArrayList args;

    public StringArgsBinder(int i, String sql, ArrayList args) {
        this.kind = i;
        this.sql = sql;
        this.args = args;
    }

    @Override
    public final Object invoke(Object object) {
        try {
            switch (this.kind) {
                case 0: {
                    ArrayList<String> args = this.args;
                    SQLiteConnection connection = (SQLiteConnection) object;
                    SQLiteStatement statement = connection.prepare(this.sql);
                    try {
                        Iterator iter = args.iterator();
                        // SQLite parameter positions start at 1, so args ["a", null] bind text "a"
                        // to position 1 and NULL to position 2.
                        int i = 1;
                        while (true) {
                            if (!iter.hasNext()) {
                                break;
                            }
                            String str = (String) iter.next();
                            if (str == null) {
                                statement.bindNull(i);
                            } else {
                                statement.bindText(i, str);
                            }
                            i = i + 1;
                        }
                        // Only one step is taken, and any result rows are never read.
                        statement.step();
                        // The break leaves the switch only after the finally block has closed the
                        // statement; invoke then returns null.
                        break;
                    } finally {
                        statement.close();
                    }
                }
                // Repeats the kind-0 code exactly, so a change to binding must be made in both
                // branches.
                default: {
                    ArrayList<String> args = this.args;
                    SQLiteConnection connection = (SQLiteConnection) object;
                    SQLiteStatement statement = connection.prepare(this.sql);
                    try {
                        Iterator iter = args.iterator();
                        int i = 1;
                        while (true) {
                            if (!iter.hasNext()) {
                                break;
                            }
                            String str = (String) iter.next();
                            if (str == null) {
                                statement.bindNull(i);
                            } else {
                                statement.bindText(i, str);
                            }
                            i = i + 1;
                        }
                        statement.step();
                        break;
                    } finally {
                        statement.close();
                    }
                }
            }
            return null;
        } catch (Throwable throwable) {
            // Checked exceptions pass through unwrapped by way of rethrow, as in PoiQueryMapper.
            throw rethrow(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
