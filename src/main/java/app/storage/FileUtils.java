package app.storage;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

/** Facts about a picked or captured file, read through its Uri. */
public final class FileUtils {

    private FileUtils() {
    }

    /** The content provider's type, else the type its file extension stands for; null when unknown. */
    public static String getMimeType(Context context, Uri uri) {
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            String type = context.getContentResolver().getType(uri);
            if (type != null) {
                return type;
            }
        }
        String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        return extension == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.ROOT));
    }

    /** The size in bytes; Long.MAX_VALUE when it cannot be found, so size limits reject the file. */
    public static long getFileSize(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) && uri.getPath() != null) {
            File file = new File(uri.getPath());
            return file.isFile() ? file.length() : Long.MAX_VALUE;
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.SIZE}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getLong(0);
            }
        } catch (RuntimeException e) {
            // An unreadable provider counts as unknown.
        }
        return Long.MAX_VALUE;
    }
}
