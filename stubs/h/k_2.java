// Stands in for appcompat's AlertDialog under its shortened name; the served dialog does the work.
package h;

public final class k_2 {
    public final androidx.appcompat.app.AlertDialog dialog;

    public k_2(androidx.appcompat.app.AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
