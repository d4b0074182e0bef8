// Stands in for androidx.cursoradapter's CursorAdapter under another name: cursor is the adapter's current cursor; the served CursorAdapter does the work.
package app.cursor;

import android.content.Context;
import android.database.Cursor;

import androidx.cursoradapter.widget.CursorAdapter;

public abstract class CursorHost extends CursorAdapter {
    public Cursor cursor;

    protected CursorHost(Context context, Cursor cursor, boolean autoRequery) {
        super(context, cursor, autoRequery);
        this.cursor = cursor;
    }

    @Override
    public Cursor swapCursor(Cursor newCursor) {
        this.cursor = newCursor;
        return super.swapCursor(newCursor);
    }
}
