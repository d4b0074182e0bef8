// Stands in for appcompat's AlertController.AlertParams (what an alert dialog is built from) under its shortened name.
package h;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public final class g_2 {
    /** The dialog's context (mContext). */
    public final Context a;
    /** The message (mMessage). */
    public CharSequence f;
    /** The list items (mItems), and the listener told of the item picked (mOnClickListener). */
    public CharSequence[] p;
    public DialogInterface.OnClickListener r;
    /** A layout resource (mViewLayoutResId) or a view (mView) shown as the dialog's content. */
    public int s;
    public View t;

    public CharSequence title;
    public CharSequence positiveText;
    public DialogInterface.OnClickListener positiveListener;
    public CharSequence negativeText;
    public DialogInterface.OnClickListener negativeListener;
    /** The checked item when the items are single-choice, else -2. */
    public int checkedItem = -2;

    public g_2(Context context) {
        this.a = context;
    }

    /** Builds the dialog these settings describe, with the served material builder. */
    public k_2 create() {
        com.google.android.material.dialog.MaterialAlertDialogBuilder builder =
                new com.google.android.material.dialog.MaterialAlertDialogBuilder(a);
        builder.setTitle(title);
        builder.setMessage(f);
        if (p != null) {
            if (checkedItem != -2) {
                builder.setSingleChoiceItems(p, checkedItem, r);
            } else {
                builder.setItems(p, r);
            }
        }
        if (t != null) {
            builder.setView(t);
        } else if (s != 0) {
            builder.setView(s);
        }
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, positiveListener);
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        return new k_2(builder.create());
    }
}
