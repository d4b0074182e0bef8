/*
 * Closes a dialog when one of its buttons is pressed, by a route chosen from the stored type.
 * Types 0 and 1 go through AccountFragment.dismissDialog, type 3 dismisses and logs any
 * RuntimeException through SupportDiagnostics, and type 2 and all others call dismiss directly.
 */
package account;

import android.content.DialogInterface;

import app.alert.CadAlertFragment;
import app.diagnostics.SupportDiagnostics;

import com.zalsator.meltavan.ui.account.AccountFragment;

public final class DialogDismissListener implements DialogInterface.OnClickListener {

    public final int type;

    public DialogDismissListener(int type) {
        this.type = type;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.type) {
            case 0:
                AccountFragment.dismissDialog(dialogInterface);
                break;
            case 1:
                AccountFragment.dismissDialog(dialogInterface);
                break;
            case 2:
                dialogInterface.dismiss();
                break;
            case 3:
                try {
                    dialogInterface.dismiss();
                    break;
                } catch (RuntimeException e) {
                    SupportDiagnostics.logThrowable(e);
                    break;
                }
            default:
                int alertId = CadAlertFragment.DEFAULT_ALERT_ID;
                dialogInterface.dismiss();
                break;
        }
    }

    /**
     * The fragment argument is not stored; only the type is kept.
     */
    public DialogDismissListener(AccountFragment fragment, int type) {
        this.type = type;
    }
}
