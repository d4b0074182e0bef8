// Stands in for appcompat's AppCompatDelegateImpl panel state (kept privately there): a window's panels, closed through the window's public calls.
package app.delegate;

import android.view.Menu;
import android.view.Window;

public final class CompatDelegate {
    public final Window window;
    public PanelState[] panels;
    public boolean hasActionBar;
    public boolean destroyed;

    public CompatDelegate(Window window) {
        this.window = window;
    }

    /** Tells the window's callback that the panel closed (with the panel's own menu when none is given), unless destroyed. */
    public void callOnPanelClosed(int featureId, PanelState panel, Menu menu) {
        if (menu == null && panel != null) {
            menu = panel.menu;
        }
        Window.Callback callback = window.getCallback();
        if (!destroyed && callback != null && menu != null) {
            callback.onPanelClosed(featureId, menu);
        }
    }

    /** Closes the panel's window feature; the callback is told when asked. */
    public void closePanel(PanelState panel, boolean doCallback) {
        window.closePanel(panel.featureId);
        if (doCallback) {
            callOnPanelClosed(panel.featureId, panel, null);
        }
    }
}
