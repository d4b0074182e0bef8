package app.support;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/** Reads one column of the row a content Uri points at. */
public final class SupportUtils {

    private SupportUtils() {
    }

    /** The column's text for the Uri's first row, or null when there is no such row or column. */
    public static String queryColumn(Context context, Uri uri, String column) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                return index >= 0 ? cursor.getString(index) : null;
            }
        }
        return null;
    }
}
