package app.files;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.diagnostics.SupportDiagnostics;

/**
 * Opens a file in whichever app views its type, with temporary read access to it.
 */
public final class FileViewer {

    private FileViewer() {
    }

    /** Without an app for the type, the failure is only logged. */
    public static void launchViewerForFile(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, context.getContentResolver().getType(uri));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            SupportDiagnostics.logThrowable(e);
        }
    }
}
