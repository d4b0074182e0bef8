/*
 * Routes the dialog's Back press into a navigation graph nested inside the owning fragment. While
 * that NavHostFragment's child back stack has entries, Back pops one destination, and the dialog
 * is dismissed only when the stack is empty. The kind value picks the host type and container id:
 * 0 expects a PoiDialogFragment host, and any other value expects a CadAlertOtherFieldsDialog
 * host.
 */
package app.dispatch.ui;

import android.app.Dialog;
import android.content.Context;

import androidx.navigation.fragment.NavHostFragment;

import app.alert.CadAlertOtherFieldsDialog;
import app.dispatch2.ScreenAnalyticsFragment;

import org.me.edispatchesapp.R;

public final class BackPressDialog extends Dialog {
    public BackPressDialog(ScreenAnalyticsFragment host, Context context, int themeResId, int kind) {
        super(context, themeResId);
        this.kind = kind;
        this.host = host;
    }

    public final int kind;

    public final ScreenAnalyticsFragment host;

    @Override
    public final void onBackPressed() {
        switch (this.kind) {
            case 0: {
                // The cast throws ClassCastException if kind 0 was paired with a host of any other
                // type.
                NavHostFragment navFragment = (NavHostFragment) ((PoiDialogFragment) this.host).getChildFragmentManager().findFragmentById(R.id.nav_host_poi_dialog);
                // With no fragment in the container, Back is swallowed and the dialog stays open.
                if (navFragment != null) {
                    if (navFragment.getChildFragmentManager().getBackStackEntryCount() > 0) {
                        navFragment.getNavController().popBackStack();
                    } else {
                        dismiss();
                    }
                }
                break;
            }
            default: {
                // Every kind other than 0 requires a CadAlertOtherFieldsDialog host.
                CadAlertOtherFieldsDialog dialogFragment = (CadAlertOtherFieldsDialog) this.host;
                NavHostFragment navFragment = (NavHostFragment) dialogFragment.getChildFragmentManager().findFragmentById(R.id.nav_host_cad_other_dialog);
                if (navFragment != null) {
                    if (navFragment.getChildFragmentManager().getBackStackEntryCount() > 0) {
                        navFragment.getNavController().popBackStack();
                    } else {
                        dismiss();
                    }
                }
                break;
            }
        }
    }
}
