// Stands in for appcompat's SuggestionsAdapter under its shortened name: A the search view, B its searchable, g the suggestions query, b changeCursor and c convertToString of the served CursorAdapter.
package androidx.appcompat.widget;

import android.app.SearchableInfo;
import android.content.Context;
import android.database.Cursor;
import android.view.View;

import app.cursor.CursorHost;

public abstract class l3_2 extends CursorHost {
    public View A;
    public SearchableInfo B;

    protected l3_2(Context context, Cursor cursor, boolean autoRequery) {
        super(context, cursor, autoRequery);
    }

    /** The suggestions for the query, as the searchable's content provider gives them. */
    public abstract Cursor g(SearchableInfo searchable, String query);

    public void b(Cursor cursor) {
        changeCursor(cursor);
    }

    public CharSequence c(Cursor cursor) {
        return convertToString(cursor);
    }
}
