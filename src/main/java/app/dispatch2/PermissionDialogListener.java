/*
 * Dialog button handler that, on any click, dismisses the dialog and records the permissions and
 * callback under the request code in the fragment's pendingPermissionRequests. It then asks the
 * system for those permissions.
 */
package app.dispatch2;

import android.content.DialogInterface;

import app.diagnostics.SupportDiagnostics;

public final class PermissionDialogListener implements DialogInterface.OnClickListener {
    public final ErrorHandlingFragment fragment;
    public final String[] permissions;
    public final int requestCode;
    public final DoneCallback callback;

    public PermissionDialogListener(ErrorHandlingFragment fragment, String[] permissions, int requestCode, DoneCallback callback) {
        this.fragment = fragment;
        this.permissions = permissions;
        this.requestCode = requestCode;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ErrorHandlingFragment fragment = this.fragment;
        String[] permissions = this.permissions;
        int requestCode = this.requestCode;
        DoneCallback callback = this.callback;

        try {
            dialogInterface.dismiss();
            // The entry is stored before requestPermissions, so it already exists under
            // requestCode by the time that request can produce a result.
            fragment.pendingPermissionRequests.put(requestCode, new PendingPermission(permissions, callback));
            fragment.requestPermissions(permissions, requestCode);
        } catch (RuntimeException e) {
            // A runtime failure in any step is logged and swallowed; if dismiss throws, nothing is
            // stored or requested.
            SupportDiagnostics.logThrowable(e);
        }
    }
}
