// Stands in for sqlite-framework's SQLiteOpenHelper under its shortened name: each framework callback is handed on to
// the support callback with the database wrapped as a FrameworkSQLiteDatabase.
package s2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

public final class g_2 extends SQLiteOpenHelper {
    public final SupportSQLiteOpenHelper.Callback callback;

    public g_2(Context context, String name, SupportSQLiteOpenHelper.Callback callback) {
        // Passes no error handler, so a corrupt database gets Android's default handling, unlike
        // sqlite-framework, which sends corruption to the callback's onCorruption.
        super(context, name, null, callback.version);
        this.callback = callback;
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        callback.onConfigure(new FrameworkSQLiteDatabase(db));
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        callback.onCreate(new FrameworkSQLiteDatabase(db));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        callback.onUpgrade(new FrameworkSQLiteDatabase(db), oldVersion, newVersion);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        callback.onDowngrade(new FrameworkSQLiteDatabase(db), oldVersion, newVersion);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        callback.onOpen(new FrameworkSQLiteDatabase(db));
    }
}
