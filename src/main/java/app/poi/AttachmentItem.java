/*
 * Read-only view of one attachment row: its id, its name, its file kind and a summary formatted
 * with a context.
 */
package app.poi;

import android.content.Context;

public interface AttachmentItem {
    String getId();
    String getName();
    boolean isDocument();
    boolean isImage();
    String getFileSummary(Context context);
}
