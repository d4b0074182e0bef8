// Stands in for appcompat's alert controller parameters: what a dialog builder has been told so far.
package app.appcompat;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class AlertParams {
    public final Context context;
    public boolean cancelable = true;
    public CharSequence message;
    public View view;
    public int viewLayoutResId;
    public CharSequence[] items;
    public DialogInterface.OnClickListener onClickListener;

    public AlertParams(Context context) {
        this.context = context;
    }

    /** Hands the parameters set here on to a builder, before it creates its dialog. */
    public void applyTo(AlertDialog.Builder builder) {
        builder.setCancelable(cancelable);
        if (message != null) {
            builder.setMessage(message);
        }
        if (view != null) {
            builder.setView(view);
        } else if (viewLayoutResId != 0) {
            builder.setView(viewLayoutResId);
        }
        if (items != null) {
            builder.setItems(items, onClickListener);
        }
    }
}
