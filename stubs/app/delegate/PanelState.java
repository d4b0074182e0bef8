// Stands in for appcompat's AppCompatDelegateImpl.PanelFeatureState (kept privately there): a panel's feature id and menu.
package app.delegate;

import android.view.Menu;

public final class PanelState {
    public final int featureId;
    public Menu menu;

    public PanelState(int featureId) {
        this.featureId = featureId;
    }
}
