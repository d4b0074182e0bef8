// Stands in for the dialog builder inside appcompat/material: appcompat's AlertDialog.Builder with its parameters open to callers.
package app.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import app.appcompat.AlertParams;

public class AlertDialogBuilder extends AlertDialog.Builder {
    /** What callers set directly (items, message, cancelable...); applied when the dialog is made. */
    public final AlertParams params;

    public AlertDialogBuilder(Context context, int themeResId) {
        super(context, themeResId);
        params = new AlertParams(getContext());
    }

    @Override
    public AlertDialog create() {
        params.applyTo(this);
        return super.create();
    }
}
