// Stands in for material's MaterialAlertDialogBuilder under its shortened name; the served builder makes the dialog.
package f8;

import android.content.Context;
import android.content.DialogInterface;

public class b_2 {
    /** The dialog's settings (an h.g_2), which callers may change directly. */
    public final Object r;
    private final h.g_2 params;

    public b_2(Context context, int overrideThemeResId) {
        params = new h.g_2(context);
        r = params;
    }

    private CharSequence text(int resId) {
        return params.a.getText(resId);
    }

    /** setTitle(int). */
    public b_2 x(int titleId) {
        params.title = text(titleId);
        return this;
    }

    public b_2 w(int titleId) {
        return x(titleId);
    }

    /** setMessage(int). */
    public b_2 p(int messageId) {
        params.f = text(messageId);
        return this;
    }

    public b_2 o(int messageId) {
        return p(messageId);
    }

    /** setPositiveButton(int, listener). */
    public b_2 v(int textId, DialogInterface.OnClickListener listener) {
        params.positiveText = text(textId);
        params.positiveListener = listener;
        return this;
    }

    public b_2 u(int textId, DialogInterface.OnClickListener listener) {
        return v(textId, listener);
    }

    /** setNegativeButton(int, listener). */
    public b_2 r(int textId, DialogInterface.OnClickListener listener) {
        params.negativeText = text(textId);
        params.negativeListener = listener;
        return this;
    }

    public b_2 s(int textId, DialogInterface.OnClickListener listener) {
        return r(textId, listener);
    }

    /** setSingleChoiceItems(items, checkedItem, listener). */
    public b_2 m(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
        params.p = items;
        params.checkedItem = checkedItem;
        params.r = listener;
        return this;
    }

    /** create(). */
    public h.k_2 e() {
        return params.create();
    }

    /** show(): creates the dialog and shows it. */
    public h.k_2 n() {
        h.k_2 dialog = e();
        dialog.show();
        return dialog;
    }
}
