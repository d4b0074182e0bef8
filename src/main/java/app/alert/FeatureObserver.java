/*
 * Observes LiveData values for the CAD alert screen. Kind 0 reacts to subaccount features: it
 * starts caller-location polling when LEI is on, and it shows or hides the ESO report button. Any
 * other kind hands each alert value to the fragment's bindAlert.
 */
package app.alert;

import androidx.lifecycle.Observer;

import app.diagnostics.SupportDiagnostics;

import com.zalsator.meltavan.data.models.CadAlert;
import com.zalsator.meltavan.data.models.SubaccountFeature;

public final class FeatureObserver implements Observer {
    public final int kind;
    public final CadAlertFragment fragment;

    public FeatureObserver(CadAlertFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0: {
                SubaccountFeature subaccountFeature = (SubaccountFeature) obj;
                CadAlertFragment cadAlertFragment = this.fragment;
                int maxAgeMinutes = CadAlertFragment.DEFAULT_ALERT_ID;
                // A null feature value changes nothing, so polling is not started and the button
                // keeps whatever visibility it already had.
                if (subaccountFeature != null) {
                    if (subaccountFeature.isLeiEnabled()) {
                        SupportDiagnostics.logDebug("LEI is enabled. Starting polling for caller location.");
                        cadAlertFragment.startRefreshPolling();
                    } else {
                        SupportDiagnostics.logDebug("LEI is not enabled. Skipping polling for caller location.");
                    }
                    if (subaccountFeature.isEsoEnabled()) {
                        SupportDiagnostics.logDebug("ESO is enabled. Making ESO report button visible.");
                        // 0 and 8 are View.VISIBLE and View.GONE. GONE also removes the button's
                        // space from the layout.
                        cadAlertFragment.esoReportButton.setVisibility(0);
                        return;
                    }
                    SupportDiagnostics.logDebug("ESO is not enabled. Hiding ESO report button.");
                    cadAlertFragment.esoReportButton.setVisibility(8);
                    return;
                }
                return;
            }
            default: {
                CadAlert cadAlert = (CadAlert) obj;
                CadAlertFragment cadAlertFragment = this.fragment;
                int maxAgeMinutes = CadAlertFragment.DEFAULT_ALERT_ID;
                // The value is passed to bindAlert as it is, including null.
                cadAlertFragment.bindAlert(cadAlert);
                return;
            }
        }
    }
}
