package app.dialogs;

import android.content.DialogInterface;

/**
 * A dialog button that only closes its dialog (kind 4: the OK of a confirmation; the only kind
 * callers make).
 */
public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DialogButtonListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
